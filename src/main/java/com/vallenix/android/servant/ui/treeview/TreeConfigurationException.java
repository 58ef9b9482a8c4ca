/*
 * Unchecked exception that carries a caller-supplied message about a tree set up wrongly.
 */
package com.vallenix.android.servant.ui.treeview;

public class TreeConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TreeConfigurationException(String detailMessage) {
        super(detailMessage);
    }
}
