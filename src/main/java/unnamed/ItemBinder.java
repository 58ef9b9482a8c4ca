package unnamed;

/** Fills one page of a {@link KeyPointAdapter}. */
public interface ItemBinder {
    void bindItem(KeyPointViewHolder holder, int position);
}
