package unnamed;

/** Any number of options, each selected on its own. */
public class MultiAnswerSelector extends AnswerSelector<Integer> {
    @Override
    protected void onOptionChanged(OptionView<Integer> option, boolean selected) {
    }
}
