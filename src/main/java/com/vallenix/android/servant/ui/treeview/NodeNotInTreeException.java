/*
 * Unchecked exception whose message names the id of a node the tree does not contain.
 */
package com.vallenix.android.servant.ui.treeview;

public class NodeNotInTreeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NodeNotInTreeException(String id) {
        super("The tree does not contain the node specified: " + id);
    }
}
