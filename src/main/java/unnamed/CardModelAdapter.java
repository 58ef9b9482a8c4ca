package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.question.common.view.OptionButton;

import java.util.function.Consumer;

/** An answer card whose question cells ({@link CardItem.Answer}) show their label coloured by how they were answered. */
public class CardModelAdapter extends AnswerCardAdapter {

    public CardModelAdapter(ItemList items, Consumer<Integer> clickCallback) {
        super(items, clickCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(itemTable.getItem(position) instanceof CardItem.Answer)) {
            return;
        }
        CardItem.Answer item = (CardItem.Answer) itemTable.getItem(position);
        OptionButton.SingleOptionButton button = ((ViewHolder) holder).optionButton;
        if (item.status == 4) {
            button.setSolutionState(item.label, OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
        } else if (item.status == 2) {
            button.setPartialCorrectRate(item.label, item.correctness);
        } else if (item.status == 3) {
            button.setScoreRate(item.label, item.correctness);
        } else {
            button.setSolutionState(item.label, item.correct
                    ? OptionButton.SolutionState.SOLUTION_STATE_CORRECT : OptionButton.SolutionState.SOLUTION_STATE_INCORRECT);
        }
    }
}
