package unnamed;

/** One option at most: selecting one unselects the others. */
public class SingleAnswerSelector<T> extends AnswerSelector<T> {
    @Override
    protected void onOptionChanged(OptionView<T> option, boolean selected) {
        if (selected) {
            for (OptionView<T> other : options) {
                if (other != option && other.isOptionSelected()) {
                    other.updateSelected(false);
                }
            }
        }
    }
}
