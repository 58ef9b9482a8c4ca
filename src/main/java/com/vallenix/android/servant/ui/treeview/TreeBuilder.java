package com.vallenix.android.servant.ui.treeview;

/**
 * Fills a tree from nodes given in depth-first order, each with its level: a node goes under the
 * last node added one level up.
 */
public class TreeBuilder<T> {

    private final InMemoryTreeStateManager<T> manager;
    private T lastAdded;

    public TreeBuilder(InMemoryTreeStateManager<T> manager) {
        this.manager = manager;
    }

    public void sequentiallyAddNextNode(T id, int level) {
        T parent = lastAdded;
        while (parent != null && manager.getLevel(parent) >= level) {
            parent = manager.getParent(parent);
        }
        if (level > 0 && parent == null) {
            throw new TreeConfigurationException("Node " + id + " at level " + level + " has no parent");
        }
        manager.addAfterChild(level == 0 ? null : parent, id);
        lastAdded = id;
    }
}
