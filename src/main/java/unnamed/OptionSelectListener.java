package unnamed;

/** Told when an option is tapped: whether it is now selected. */
public interface OptionSelectListener {
    void onSelectChanged(boolean selected);
}
