package com.vallenix.android.servant.ui.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree behind a tree list, kept in memory: each node's parent, children and level, and which
 * nodes are expanded. The list shows the visible nodes (those whose ancestors are all expanded).
 */
public class InMemoryTreeStateManager<T> {

    private final List<T> roots = new ArrayList<T>();
    private final Map<T, List<T>> children = new HashMap<T, List<T>>();
    private final Map<T, T> parents = new HashMap<T, T>();
    private final Map<T, Integer> levels = new HashMap<T, Integer>();
    private final Map<T, Boolean> expanded = new HashMap<T, Boolean>();
    private List<T> visible;

    /** Adds id as the last child of parent (null: a root). */
    public void addAfterChild(T parent, T id) {
        (parent == null ? roots : childList(parent)).add(id);
        parents.put(id, parent);
        levels.put(id, parent == null ? 0 : getLevel(parent) + 1);
        expanded.put(id, true);
        visible = null;
    }

    public int getLevel(T id) {
        Integer level = levels.get(id);
        return level == null ? 0 : level;
    }

    public T getParent(T id) {
        return parents.get(id);
    }

    public boolean hasChildren(T id) {
        List<T> list = children.get(id);
        return list != null && !list.isEmpty();
    }

    /** The children of id in order (null: the roots). */
    public List<T> getChildren(T id) {
        return new ArrayList<T>(id == null ? roots : childList(id));
    }

    public TreeNodeInfo<T> getNodeInfo(T id) {
        return new TreeNodeInfo<T>(id, getLevel(id), hasChildren(id), getVisibleList().contains(id), isExpanded(id));
    }

    public boolean isExpanded(T id) {
        return Boolean.TRUE.equals(expanded.get(id));
    }

    public void expandDirectChildren(T id) {
        expanded.put(id, true);
        visible = null;
    }

    /** Collapses id and everything under it; null collapses the whole tree (only the roots show). */
    public void collapseChildren(T id) {
        for (T child : id == null ? roots : childList(id)) {
            collapseChildren(child);
        }
        if (id != null) {
            expanded.put(id, false);
        }
        visible = null;
    }

    public List<T> getVisibleList() {
        if (visible == null) {
            visible = new ArrayList<T>();
            addVisible(roots);
        }
        return visible;
    }

    public int getVisibleCount() {
        return getVisibleList().size();
    }

    /** The node shown after id, or null when id is the last one shown. */
    public T getNextVisible(T id) {
        List<T> list = getVisibleList();
        int index = list.indexOf(id);
        return index < 0 || index + 1 >= list.size() ? null : list.get(index + 1);
    }

    private void addVisible(List<T> nodes) {
        for (T node : nodes) {
            visible.add(node);
            if (isExpanded(node) && hasChildren(node)) {
                addVisible(children.get(node));
            }
        }
    }

    private List<T> childList(T parent) {
        List<T> list = children.get(parent);
        if (list == null) {
            list = new ArrayList<T>();
            children.put(parent, list);
        }
        return list;
    }
}
