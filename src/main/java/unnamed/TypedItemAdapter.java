package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows are drawn by the provider registered for each item's class. */
public class TypedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Makes and fills the row of one item class. */
    public abstract static class ItemViewProvider<T> {
        protected abstract View onCreateView(ViewGroup parent);

        protected abstract void onBindView(View view, T item);
    }

    private final List<Class<?>> types = new ArrayList<>();
    private final List<ItemViewProvider<?>> providers = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public void register(Class<?> type, ItemViewProvider<?> provider) {
        types.add(type);
        providers.add(provider);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(providers.get(viewType).onCreateView(parent)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewProvider<Object>) providers.get(holder.getItemViewType())).onBindView(holder.itemView, items.get(position));
    }
}
