package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree shown as a list: the roots, and under each expanded node its children. {@link #toggle}
 * opens or closes a node and tells which rows of the list came or went.
 */
public class ExpandableTree<T> {

    /** What a toggle changed: type 2 rows inserted, 1 rows removed, 0 nothing; from row start, count rows. */
    public static class Change {
        public final int type;
        public final int start;
        public final int count;

        public Change(int type, int start, int count) {
            this.type = type;
            this.start = start;
            this.count = count;
        }
    }

    protected final List<TreeNode<T>> roots = new ArrayList<>();
    private final List<TreeNode<T>> visible = new ArrayList<>();

    public TreeNode<T> get(int index) {
        return visible.get(index);
    }

    public int size() {
        return visible.size();
    }

    public Change toggle(TreeNode<T> node) {
        int index = visible.indexOf(node);
        if (index < 0 || !node.hasChildren()) {
            return new Change(0, index, 0);
        }
        List<TreeNode<T>> below = new ArrayList<>();
        if (node.expanded) {
            addVisible(node, below);
            visible.subList(index + 1, index + 1 + below.size()).clear();
            node.expanded = false;
            return new Change(1, index + 1, below.size());
        }
        node.expanded = true;
        addVisible(node, below);
        visible.addAll(index + 1, below);
        return new Change(2, index + 1, below.size());
    }

    /** Rebuilds the list from the roots, keeping each node's open state. */
    protected void rebuild() {
        visible.clear();
        for (TreeNode<T> root : roots) {
            visible.add(root);
            addVisible(root, visible);
        }
    }

    private static <T> void addVisible(TreeNode<T> node, List<TreeNode<T>> out) {
        if (!node.expanded) {
            return;
        }
        for (TreeNode<T> child : node.children) {
            out.add(child);
            addVisible(child, out);
        }
    }
}
