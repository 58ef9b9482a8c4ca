package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.prime_manual.search.EssaySearchApi;
import com.vallenix.android.essay.prime_manual.search.base.SearchQuestionItem;
import com.vallenix.android.essay.prime_manual.search.base.SearchQuestionViewHolder;

/**
 * The questions an essay review search found, under a tip row (the result count); a tap opens the
 * question's review preview for the searched lecture and question type.
 */
public class SearchQuestionAdapter extends RecyclerAdapter<SearchQuestionItem, RecyclerView.ViewHolder> {

    private final Runnable loadMore;
    private final SearchQuestionViewModel state;
    private View tipView;

    public SearchQuestionAdapter(Runnable loadMore, EssaySearchApi api, SearchQuestionViewModel state) {
        super(null);
        this.loadMore = loadMore;
        this.state = state;
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (tipView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return tipView != null && position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return tipHolder(tipView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.vallenix.android.servant.R.layout.prime_manual_search_question_list_item, parent, false);
        return new SearchQuestionViewHolder(itemView, this::openPreview, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchQuestionViewHolder) {
            int index = position - (tipView == null ? 0 : 1);
            ((SearchQuestionViewHolder) holder).bind(getItem(index));
            if (index == super.getItemCount() - 1) {
                loadMore.run();
            }
        }
    }

    private void openPreview(Context context, SearchQuestionItem item) {
        Router.getInstance().open(context, new RouteRequest.Builder()
                .uri(String.format("/shenlun/prime_manual/%s/preview", state.getLectureId()))
                .addParam("questionType", state.getQuestionType())
                .addParam("contentId", item.getQuestionId())
                .build());
    }

    /** A row that shows the given view (taken out of an earlier list first). */
    static RecyclerView.ViewHolder tipHolder(View tipView) {
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tipView) {
        };
    }
}
