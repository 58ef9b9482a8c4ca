package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of options: which are selected, and a listener told of each change. */
public abstract class AnswerSelector<T> {

    public interface OnSelectionChangedListener<T> {
        void onSelectionChanged(List<T> selected);
    }

    public final List<OptionView<T>> options = new ArrayList<>();
    public OnSelectionChangedListener<T> listener;

    public void addOption(OptionView<T> option) {
        options.add(option);
        option.setSelectListener(selected -> {
            onOptionChanged(option, selected);
            if (listener != null) {
                listener.onSelectionChanged(getSelectedData());
            }
        });
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getSelectedData() {
        List<T> selected = new ArrayList<>();
        for (OptionView<T> option : options) {
            if (option.isOptionSelected()) {
                selected.add(option.getOptionData());
            }
        }
        return selected;
    }

    protected abstract void onOptionChanged(OptionView<T> option, boolean selected);
}
