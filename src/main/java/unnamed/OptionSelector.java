package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice among options: selecting an option (by the user or by {@link #select}) turns the
 * others off, and the listener gets the data of the options now selected.
 */
public class OptionSelector<T> {

    /** Told of the options selected after each change. */
    public interface OnSelectionChangedListener<T> {
        void onSelectionChanged(List<T> selectedOptions);
    }

    private final List<SelectableOption<T>> options = new ArrayList<>();
    private OnSelectionChangedListener<T> listener;

    public void addOption(SelectableOption<T> option) {
        options.add(option);
        option.setSelectListener(selected -> {
            if (selected) {
                select(option);
            } else {
                // A tap on the chosen option keeps it chosen.
                option.updateSelected(true);
            }
        });
    }

    public void select(SelectableOption<T> option) {
        for (SelectableOption<T> each : options) {
            each.updateSelected(each == option);
        }
        if (listener != null) {
            listener.onSelectionChanged(getSelected());
        }
    }

    public List<T> getSelected() {
        List<T> selected = new ArrayList<>();
        for (SelectableOption<T> each : options) {
            if (each.isOptionSelected()) {
                selected.add(each.getOptionData());
            }
        }
        return selected;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener<T> listener) {
        this.listener = listener;
    }
}
