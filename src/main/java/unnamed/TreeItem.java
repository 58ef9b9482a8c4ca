package unnamed;

/**
 * A row of a {@link TreeList}: a node's value at its depth ({@link #type}). {@link #getType()}
 * tells its state: {@link #LEAF} without children, else {@link #EXPANDED} or {@link #COLLAPSED}.
 */
public class TreeItem<T> {

    public static final int COLLAPSED = 1;
    public static final int EXPANDED = 2;
    public static final int LEAF = 3;

    /** The depth: 0 for a root. */
    public final int type;
    public final T value;
    boolean expanded;
    final boolean hasChildren;

    public TreeItem(int depth, T value, boolean hasChildren, boolean expanded) {
        this.type = depth;
        this.value = value;
        this.hasChildren = hasChildren;
        this.expanded = hasChildren && expanded;
    }

    public int getType() {
        return !hasChildren ? LEAF : expanded ? EXPANDED : COLLAPSED;
    }
}
