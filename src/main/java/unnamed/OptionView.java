package unnamed;

/** One option of a question, carrying its data (such as its index). */
public interface OptionView<T> {
    T getOptionData();

    void setupOption(T data, boolean selected);

    void updateSelected(boolean selected);

    void setSelectListener(OptionSelectListener listener);

    boolean isOptionSelected();
}
