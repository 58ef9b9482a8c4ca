package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.home.feed.viewholder.QuestionViewHolder;
import com.vallenix.android.moment.question.data.Question;
import com.vallenix.android.servant.R;

/** The community's question rows, each tapped and liked as the item config says. */
public class QuestionFeedAdapter extends PagingAdapter<Question, QuestionViewHolder> {
    private final ItemConfig itemConfig;

    public QuestionFeedAdapter(Loader loader, ItemConfig itemConfig) {
        super(loader);
        this.itemConfig = itemConfig;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moment_question_feed_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((QuestionViewHolder) holder).bind(getItem(position), itemConfig);
    }

    /** Redraws the question's row. */
    public void updateItem(Question question) {
        int index = items.indexOf(question);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
