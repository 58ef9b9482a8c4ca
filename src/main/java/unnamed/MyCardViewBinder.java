package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.vallenix.android.module.home.profile.data.MyCardData;
import com.vallenix.android.servant.R;

/**
 * The profile page's card: the number of today's lectures, the membership entry and
 * the assistant's status.
 */
public class MyCardViewBinder extends ItemViewBinder<MyCardData, MyCardViewBinder.ViewHolder> {
    private final Fragment fragment;

    public MyCardViewBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.profile_me_item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, MyCardData data) {
        int lectures = data.getPeriodEpisodesWrapper() == null || data.getPeriodEpisodesWrapper().getPeriodEpisodes() == null
                ? 0 : data.getPeriodEpisodesWrapper().getPeriodEpisodes().size();
        holder.lectures.setText(fragment.getString(R.string.profile_me_today_lectures, lectures));
        holder.lectures.setOnClickListener(v -> LectureNavigator.openCalendar(v.getContext()));
        String member = data.getUserMemberEntry() == null ? null : data.getUserMemberEntry().getTitle();
        holder.member.setText(member);
        ViewVisibility.setVisible(holder.member, member != null && !member.isEmpty());
        boolean assistant = data.getUserAssistStatus() != null && data.getUserAssistStatus().isShow();
        holder.assistant.setText(assistant ? data.getUserAssistStatus().getMsg() : null);
        ViewVisibility.setVisible(holder.assistant, assistant);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView lectures;
        final TextView member;
        final TextView assistant;

        ViewHolder(View itemView) {
            super(itemView);
            lectures = itemView.findViewById(R.id.profile_me_card_lectures);
            member = itemView.findViewById(R.id.profile_me_card_member);
            assistant = itemView.findViewById(R.id.profile_me_card_assistant);
        }
    }
}
