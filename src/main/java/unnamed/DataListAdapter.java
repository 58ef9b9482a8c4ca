package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

/**
 * Sets up a page that is one list: inflates its layout (which holds a RecyclerView list_view) and
 * binds the list to an adapter, loading the adapter's first page (a CommentAdapter's comments).
 *
 * @param <D> the list's items, @param <C> their cursor, @param <VH> the rows' holder
 */
public class DataListAdapter<D, C, VH extends RecyclerView.ViewHolder> {
    private View rootView;
    private RecyclerView listView;

    public View inflateView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        rootView = inflater.inflate(layoutRes, container, false);
        listView = rootView.findViewById(R.id.list_view);
        return rootView;
    }

    public RecyclerView getListView() {
        return listView;
    }

    /** Binds the list to the adapter for the fragment's page; source is what the adapter's data comes from. */
    public void bind(Fragment fragment, Object source, RecyclerView.Adapter<?> adapter) {
        if (listView == null) {
            return;
        }
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        }
        listView.setAdapter(adapter);
        if (adapter instanceof CommentAdapter) {
            ((CommentAdapter) adapter).loadMore();
        }
    }
}
