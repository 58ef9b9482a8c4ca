package unnamed;

/** Single choice among items: the items say whether they are the chosen one. */
public class SelectionHelper {

    /** An item that can be the chosen one. */
    public interface Selectable {
        boolean isSelected();

        void setSelected(boolean selected);
    }
}
