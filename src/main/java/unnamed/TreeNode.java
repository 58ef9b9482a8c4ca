package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One node of an {@link ExpandableTree}: its data, its depth (0 for a root) and its children. */
public class TreeNode<T> {
    public final T data;
    public final int level;
    public final List<TreeNode<T>> children = new ArrayList<>();
    public boolean expanded;

    public TreeNode(T data, int level) {
        this.data = data;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }
}
