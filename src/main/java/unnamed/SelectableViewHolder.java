package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** One cell of a SelectableGroup: inflates the item layout and shows one item with its state. */
public abstract class SelectableViewHolder<T extends Selectable> extends RecyclerView.ViewHolder {

    public SelectableViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public abstract void bind(@NonNull T item);
}
