package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.zixi.gridroom.data.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The numbers of a sheet's questions in a row; choosing one hands its question on. */
public class QuestionNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Consumer<Question> onSelected;
    private final List<Question> questions = new ArrayList<>();

    public QuestionNumberAdapter(Consumer<Question> onSelected) {
        this.onSelected = onSelected;
    }

    /** A null list shows no numbers. */
    public void setQuestions(List<Question> questions) {
        this.questions.clear();
        if (questions != null) {
            this.questions.addAll(questions);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView number = new TextView(parent.getContext());
        number.setGravity(Gravity.CENTER);
        number.setMinWidth(DisplayUtils.dp2px(32));
        return new RecyclerView.ViewHolder(number) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(v -> onSelected.accept(questions.get(holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
