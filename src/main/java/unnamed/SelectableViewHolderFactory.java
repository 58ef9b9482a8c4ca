package unnamed;

import android.view.ViewGroup;

/** Makes the cells of a SelectableGroup. */
public interface SelectableViewHolderFactory<T extends Selectable> {
    SelectableViewHolder<T> create(ViewGroup parent);
}
