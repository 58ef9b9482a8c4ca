package unnamed;

/**
 * An item of a {@link com.vallenix.android.ui.selectable.SelectableGroup}: it keeps its own selected
 * state, can be disabled, and an exclusive item is chosen alone. equals(Selectable) tells whether two
 * items (from an old and a new list) stand for the same choice.
 */
public interface Selectable {
    boolean isEnable();

    boolean isExclusive();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean equals(Selectable selectable);
}
