package unnamed;

/** Told when the user turns an option on or off. */
public interface OnOptionSelectListener {
    void onSelectChanged(boolean selected);
}
