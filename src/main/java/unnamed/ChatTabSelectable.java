package unnamed;

/** A chat panel tab's view that shows whether its tab is selected. */
public interface ChatTabSelectable {
    void setTabSelected(boolean selected);
}
