package unnamed;

import android.graphics.Rect;

import com.vallenix.android.ubb.UbbView;

/** A rendered UBB element: its node and where the view drew it. */
public class UbbNodeView {
    private final UbbView ubbView;
    private final UbbNode node;

    public UbbNodeView(UbbView ubbView, UbbNode node) {
        this.ubbView = ubbView;
        this.node = node;
    }

    public Object getData() {
        return node.getData();
    }

    public UbbNode getNode() {
        return node;
    }

    /** The element's bounds relative to the UbbView. */
    public Rect getBounds() {
        return ubbView.getElementBounds(node);
    }
}
