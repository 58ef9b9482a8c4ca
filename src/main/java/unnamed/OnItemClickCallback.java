package unnamed;

/** Told which item of a list was tapped. */
public interface OnItemClickCallback<T> {
    void onItemClick(T item);
}
