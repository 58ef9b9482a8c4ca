package unnamed;

/** A view that stands for one option of an {@link OptionSelector}. */
public interface SelectableOption<T> {
    void bind(T option, boolean selected);

    void updateSelected(boolean selected);

    T getOptionData();

    boolean isOptionSelected();

    void setSelectListener(OnOptionSelectListener selectListener);
}
