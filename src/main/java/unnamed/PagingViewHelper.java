package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A search result list: its layout, the list in it ({@link SearchListViews}), and the pages shown there. */
public class PagingViewHelper<T, K, VH extends RecyclerView.ViewHolder> extends PagingController<T, K, VH> {

    public View inflate(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        return inflateView(inflater, parent, layoutId);
    }

    public void setViews(SearchListViews views) {
        setContainer(views.listContainer);
    }
}
