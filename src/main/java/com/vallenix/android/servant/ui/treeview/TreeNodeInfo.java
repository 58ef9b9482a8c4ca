/*
 * Immutable holder for the id, depth level and flags of one tree node; all fields are final and
 * are set once in the constructor.
 */
package com.vallenix.android.servant.ui.treeview;

/**
 * A transport class storing the information of the tree node.
 *
 * @param <T> the type of node ID
 */
public class TreeNodeInfo<T> {

    private final T id;
    private final boolean hasChildren;
    private final boolean visible;
    private final boolean expanded;
    private final int level;

    /**
     * The withChildren argument is stored as hasChildren, and level comes right after id here,
     * unlike the field order.
     */
    public TreeNodeInfo(T id, int level, boolean withChildren, boolean visible, boolean expanded) {
        this.id = id;
        this.level = level;
        this.hasChildren = withChildren;
        this.visible = visible;
        this.expanded = expanded;
    }

    public T getId() {
        return id;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Prints hasChildren under the label withChildren, matching the constructor argument.
        return "TreeNodeInfo [id=" + id + ", level=" + level + ", withChildren=" + hasChildren
                + ", visible=" + visible + ", expanded=" + expanded + "]";
    }
}
