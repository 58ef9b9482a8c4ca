package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter for items loaded page by page ({@link PageController} hands it the whole list
 * each time a page arrives). The item provider computes the key of the page after the items shown.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The page number after {@code items}, given the number of the last page. */
    public interface ItemProvider {
        Integer nextKey(Integer page, List items);
    }

    protected final ItemProvider itemProvider;
    private final List<T> items = new ArrayList<>();

    public RecyclerAdapter(ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
