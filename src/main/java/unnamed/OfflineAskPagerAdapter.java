package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.offlinejingpinban.ask.list.AskListPageViewHolder;

import java.util.function.Consumer;

/**
 * The two pages of an offline lecture's asks: the answered ones (page 0) and those still waiting
 * for an answer (page 1); a tap on an ask hands its id to the listener. Pulling down to reload
 * works only while the header above the pages is fully open.
 */
public class OfflineAskPagerAdapter extends RecyclerView.Adapter<AskListPageViewHolder> {

    private final FbActivity activity;
    private final long userPrimeLectureId;
    private final Consumer<Long> clickListener;
    private final AskListPageViewHolder[] pages = new AskListPageViewHolder[2];
    private boolean appBarExpanded = true;

    public OfflineAskPagerAdapter(FbActivity activity, long userPrimeLectureId, Consumer<Long> clickListener) {
        this.activity = activity;
        this.userPrimeLectureId = userPrimeLectureId;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public AskListPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AskListPageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AskListPageViewHolder holder, int position) {
        if (position == 0) {
            holder.showAnswerList(activity, userPrimeLectureId, clickListener);
        } else {
            holder.showQuestionList(activity, userPrimeLectureId, clickListener);
        }
        holder.setPullDownRefreshEnabled(appBarExpanded);
        pages[position] = holder;
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }

    public void setAppBarExpanded(boolean expanded) {
        appBarExpanded = expanded;
        for (AskListPageViewHolder page : pages) {
            if (page != null) {
                page.setPullDownRefreshEnabled(expanded);
            }
        }
    }

    public void refreshAnswered() {
        if (pages[0] != null) {
            pages[0].refreshAnswerList(activity);
        }
    }

    public void refreshUnanswered() {
        if (pages[1] != null) {
            pages[1].refreshQuestionList(activity);
        }
    }
}
