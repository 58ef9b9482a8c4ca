package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible rows of a tree: each node follows its parent while the parent is expanded.
 * {@link #toggle} opens or closes a node in place and tells which rows changed.
 */
public abstract class TreeList<T> {

    /** What a toggle changed: {@link #HIDDEN} or {@link #SHOWN} count rows from position (a row index). */
    public static class TreeChange {
        public static final int NONE = 0;
        public static final int HIDDEN = 1;
        public static final int SHOWN = 2;

        public final int type;
        public final int position;
        public final int count;

        TreeChange(int type, int position, int count) {
            this.type = type;
            this.position = position;
            this.count = count;
        }
    }

    protected final List<TreeItem<T>> rows = new ArrayList<>();

    /** A node's children (none: empty). */
    protected abstract List<T> childrenOf(T node);

    /** Whether a node starts expanded. */
    protected abstract boolean isExpanded(T node);

    /** Called after a node was opened or closed. */
    protected void onToggled(T node, boolean expanded) {
    }

    public int size() {
        return rows.size();
    }

    public TreeItem<T> get(int index) {
        return rows.get(index);
    }

    /** Shows these roots (and the children of expanded nodes) in place of what was shown. */
    public void load(List<T> roots) {
        rows.clear();
        if (roots != null) {
            for (T root : roots) {
                addVisible(rows, root, 0);
            }
        }
    }

    private void addVisible(List<TreeItem<T>> out, T node, int depth) {
        List<T> children = childrenOf(node);
        boolean hasChildren = children != null && !children.isEmpty();
        TreeItem<T> item = new TreeItem<>(depth, node, hasChildren, isExpanded(node));
        out.add(item);
        if (item.expanded) {
            for (T child : children) {
                addVisible(out, child, depth + 1);
            }
        }
    }

    /** Closes an expanded row (hiding all rows below it) or opens a collapsed one; a leaf changes nothing. */
    public TreeChange toggle(TreeItem<T> item) {
        int index = rows.indexOf(item);
        if (index < 0 || !item.hasChildren) {
            return new TreeChange(TreeChange.NONE, index, 0);
        }
        if (item.expanded) {
            int end = index + 1;
            while (end < rows.size() && rows.get(end).type > item.type) {
                end++;
            }
            int count = end - index - 1;
            rows.subList(index + 1, end).clear();
            item.expanded = false;
            onToggled(item.value, false);
            return new TreeChange(TreeChange.HIDDEN, index + 1, count);
        }
        item.expanded = true;
        onToggled(item.value, true);
        List<TreeItem<T>> shown = new ArrayList<>();
        for (T child : childrenOf(item.value)) {
            addVisible(shown, child, item.type + 1);
        }
        rows.addAll(index + 1, shown);
        return new TreeChange(TreeChange.SHOWN, index + 1, shown.size());
    }
}
