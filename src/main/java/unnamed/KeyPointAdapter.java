package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages of a recite screen, one a key point of its subject; {@link ItemBinder} fills each.
 * The page list follows the screen's {@link KeyPointViewModel.SubjectViewModel}.
 */
public class KeyPointAdapter extends RecyclerView.Adapter<KeyPointViewHolder> {
    private final ItemBinder itemBinder;
    private KeyPointViewModel.SubjectViewModel subject;

    public KeyPointAdapter(ItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FragmentActivity activity = (FragmentActivity) recyclerView.getContext();
        subject = new ViewModelProvider(activity).get(KeyPointViewModel.SubjectViewModel.class);
        subject.getLoaded().observe(activity, loaded -> notifyDataSetChanged());
    }

    @NonNull
    @Override
    public KeyPointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyPointViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recite_key_point_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KeyPointViewHolder holder, int position) {
        itemBinder.bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return subject == null ? 0 : subject.getKeyPoints().size();
    }

    /** Binds the selected page again, so the toolbar acts on it. */
    public void onPageSelected(int position) {
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
