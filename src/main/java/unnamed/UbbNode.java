package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of parsed UBB markup: an element ([b]..[/b], [img=..], ...) with its children, or a run
 * of text (name null). start/end are the node's character range in the rendered text.
 */
public class UbbNode {
    private final UbbData data;
    private final String text;
    private final List<UbbNode> children = new ArrayList<>();
    private int start;
    private int end;

    public UbbNode(UbbData data) {
        this.data = data;
        this.text = null;
    }

    /** A text node. */
    public UbbNode(String text) {
        this.data = null;
        this.text = text;
    }

    /** [num=..] becomes a UbbNumNode, [score=..] a UbbScoreElement, every other element a UbbNode. */
    public static UbbNode create(String name, String value) {
        UbbAttribute attrs = new UbbAttribute(value);
        if ("score".equals(name)) {
            return new UbbScoreElement(new UbbElementData(name, attrs));
        }
        UbbData data = new UbbData(name, attrs);
        return "num".equals(name) ? new UbbNumNode(data) : new UbbNode(data);
    }

    public Object getData() {
        return data;
    }

    public UbbAttribute getAttribute() {
        return data == null ? null : data.getAttrs();
    }

    public String getName() {
        return data == null ? null : data.getName();
    }

    public String getText() {
        return text;
    }

    public boolean isText() {
        return data == null;
    }

    public List<UbbNode> getChildren() {
        return children;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** Set by the view that renders the node. */
    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
