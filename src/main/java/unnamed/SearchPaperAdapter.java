package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.prime_manual.search.EssaySearchApi;
import com.vallenix.android.essay.prime_manual.search.base.SearchPaperItem;
import com.vallenix.android.essay.prime_manual.search.base.SearchPaperViewHolder;

/**
 * The papers an essay review search found, under a tip row (the result count); a tap opens the
 * paper's review preview for the searched lecture, the way the paper list opens it.
 */
public class SearchPaperAdapter extends RecyclerAdapter<SearchPaperItem, RecyclerView.ViewHolder> {

    private final Runnable loadMore;
    private View tipView;

    public SearchPaperAdapter(Runnable loadMore, EssaySearchApi api) {
        super(null);
        this.loadMore = loadMore;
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
            return SearchQuestionAdapter.tipHolder(tipView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.vallenix.android.servant.R.layout.prime_manual_search_paper_list_item, parent, false);
        return new SearchPaperViewHolder(itemView, SearchPaperAdapter::openPreview, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchPaperViewHolder) {
            int index = position - (tipView == null ? 0 : 1);
            ((SearchPaperViewHolder) holder).bind(getItem(index));
            if (index == super.getItemCount() - 1) {
                loadMore.run();
            }
        }
    }

    private static void openPreview(Context context, SearchPaperItem item) {
        long lectureId = ViewModelProviders.of((FragmentActivity) context)
                .get(SearchQuestionViewModel.class).getLectureId();
        Router.getInstance().open(context, new RouteRequest.Builder()
                .uri(String.format("/shenlun/prime_manual/%s/preview", lectureId))
                .addParam("questionType", 2)
                .addParam("contentId", item.getPaperId())
                .build());
    }
}
