/*
 * Paged adapter for rank lists that uses one holder layout for every position. bindRankItem picks
 * the bind method from the item's runtime class: UserDailyReport goes to bindDailyReport,
 * ChallengeRank goes to bindChallengeRank, and any other item leaves the holder as it was. Both
 * paths show the rank badge, avatar, name, ratio and study time through fillRow. A row click opens
 * the user's moment home page. The static reportType and selfUserId are shared by all holders, and
 * reportType 2 switches the text to a purple and grey style.
 */
package com.vallenix.android.module.jingpinban.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.ChallengeRank;
import com.vallenix.android.module.jingpinban.common.User;
import com.vallenix.android.module.jingpinban.rank.model.StudyRoomRank;
import com.vallenix.android.module.jingpinban.rank.model.UserDailyReport;

import unnamed.ImageLoader;
import com.vallenix.android.servant.R;
import unnamed.PagedAdapter;
import unnamed.Router;
import unnamed.TimeFormatter;

public class ReportRecyclerAdapter extends PagedAdapter {

    /**
     * This is static, so each new adapter overwrites it for all holders. initViews reads it when
     * a holder is built, bindChallengeRank on every bind.
     */
    private static int reportType;
    /**
     * Static and package-private, so one value serves every adapter. With the default -1, the
     * self-row highlight only matches a user whose id is -1.
     */
    static long selfUserId = -1;

    public ReportRecyclerAdapter(PagedAdapter.LoadNextCallback loadNextCallback, int reportType) {
        super(loadNextCallback);
        ReportRecyclerAdapter.reportType = reportType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row inflates the same list-item layout.
        return createRankItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRankItem((RankItemViewHolder) viewHolder, position);
    }

    protected RankItemViewHolder createRankItemHolder(ViewGroup parent, int viewType) {
        return new RankItemViewHolder(parent);
    }

    protected void bindRankItem(RankItemViewHolder holder, int position) {
        Object item = getItem(position);

        // An item that is not a BaseData throws ClassCastException here. BaseData items of other
        // types bind nothing, so a recycled holder keeps its old content.
        BaseData viewModel = (BaseData) item;
        if (viewModel instanceof UserDailyReport) {
            holder.bindDailyReport((UserDailyReport) viewModel);
        } else if (viewModel instanceof ChallengeRank) {
            holder.bindChallengeRank((ChallengeRank) viewModel);
        }
    }

    public static class RankItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView
        protected TextView order;

        @BindView
        protected ImageView orderImage;

        @BindView
        protected ImageView avatarBg;

        @BindView
        protected ImageView avatar;

        @BindView
        protected ImageView crown;

        @BindView
        protected TextView userName;

        @BindView
        protected TextView finishRatio;

        @BindView
        protected TextView studyTime;

        /**
         * The user from the last successful bind, which onClick reads. A null item returns before
         * this is set, so the previous user stays.
         */
        protected User user;

        /**
         * Set to 0 by bindDailyReport and 1 by bindChallengeRank.
         */
        protected int itemType = 0;

        public RankItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_daily_report_list_item,
                    parent, false));
            initViews();
        }

        /**
         * Does not inflate a layout; it uses the existing view with id daily_report_self_order
         * inside parent as the row. initViews runs first, so its type-2 colours are then
         * overridden by the white text set below.
         */
        public RankItemViewHolder(ViewGroup parent, int reportType) {
            super(parent.findViewById(R.id.daily_report_self_order));
            initViews();
            setSelfRankBackground(itemView, reportType);
            if (reportType == 2) {
                finishRatio.setVisibility(View.GONE);
            }
            order.setTextColor(0xFFFFFFFF);
            userName.setTextColor(0xFFFFFFFF);
            finishRatio.setTextColor(0xFFFFFFFF);
            studyTime.setTextColor(0xFFFFFFFF);
        }

        /**
         * Types 0, 1 and 2 each get their own background. Any other value leaves the background
         * unchanged.
         */
        static void setSelfRankBackground(View itemView, int reportType) {
            switch (reportType) {
                case 0:
                    itemView.setBackgroundResource(R.drawable.jpb_daily_report_self_report_bg);
                    break;
                case 1:
                    itemView.setBackgroundResource(R.drawable.jpb_challenge_self_rank_bg);
                    break;
                case 2:
                    itemView.setBackgroundResource(R.drawable.jpb_prime_room_self_rank_bg);
                    break;
            }
        }

        /**
         * Binds the fields and the click listener. reportType is read only at this point, so a
         * holder keeps the styling of whatever type was current when it was built.
         */
        void initViews() {
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            if (reportType == 2) {
                studyTime.setTextColor(0xFF8A14FE);
                studyTime.getPaint().setFakeBoldText(true);
                finishRatio.setTextColor(0xFFAEB6C2);
                finishRatio.getPaint().setFakeBoldText(false);
            }
        }

        public void bindChallengeRank(ChallengeRank challengeRank) {
            if (challengeRank == null) {
                return;
            }
            itemType = 1;
            user = challengeRank.getUser();

            // For a StudyRoomRank the ratio text is filled with the effective ratio and the
            // finishRatio view is then hidden.
            if (challengeRank instanceof StudyRoomRank) {
                fillRow(challengeRank.getRank(), challengeRank.getUser() == null ? "" : challengeRank.getUser().getAvatarUrl(),
                        challengeRank.getUser() == null ? "" : challengeRank.getUser().getNickName(),
                        ((StudyRoomRank) challengeRank).getEffectiveRatio(),
                        challengeRank.getStudyTime());
                finishRatio.setVisibility(View.GONE);
            } else {
                fillRow(challengeRank.getRank(), challengeRank.getUser() == null ? "" : challengeRank.getUser().getAvatarUrl(),
                        challengeRank.getUser() == null ? "" : challengeRank.getUser().getNickName(),
                        challengeRank.getFinishRatio(),
                        challengeRank.getStudyTime());
            }

            // The self highlight needs a matching user id and reportType 2. The 0x88 alpha makes
            // its purple half-transparent.
            if (challengeRank.getUser() != null
                    && challengeRank.getUser().getId() == ReportRecyclerAdapter.selfUserId
                    && ReportRecyclerAdapter.reportType == 2) {
                order.setTextColor(0x888A14FE);
                userName.setTextColor(0x888A14FE);
                studyTime.setTextColor(0x888A14FE);
                finishRatio.setTextColor(0xFFAEB6C2);
            } else if (ReportRecyclerAdapter.reportType == 2) {
                // A recycled row may still show the self row's colours.
                order.setTextColor(0xFF3C464F);
                userName.setTextColor(0xFF3C464F);
                studyTime.setTextColor(0xFF8A14FE);
            }
        }

        void bindDailyReport(UserDailyReport report) {
            if (report == null) {
                return;
            }
            itemType = 0;
            user = report.getUser();
            fillRow(report.getRank(), report.getUser() == null ? "" : report.getUser().getAvatarUrl(),
                    report.getUser() == null ? "" : report.getUser().getNickName(), report.getFinishRatio(),
                    report.getStudyTime());
        }

        /**
         * Ranks 1 to 3 get their badge, avatar background and crown images. Any other rank,
         * including 0 or negative, clears all three so a recycled row does not keep top-three art.
         * The rank number is always written as text.
         */
        void fillRow(int row, String avatarUrl, String name, float finishRatio, long studyTime) {
            switch (row) {
                case 1:
                    orderImage.setImageResource(R.drawable.jpb_daily_report_rank_first);
                    avatarBg.setImageResource(R.drawable.jpb_daily_rank_first_avatar_bg);
                    crown.setImageResource(R.drawable.jpb_daily_rank_first_crown);
                    break;
                case 2:
                    orderImage.setImageResource(R.drawable.jpb_daily_report_rank_second);
                    avatarBg.setImageResource(R.drawable.jpb_daily_rank_second_avatar_bg);
                    crown.setImageResource(R.drawable.jpb_daily_rank_second_crown);
                    break;
                case 3:
                    orderImage.setImageResource(R.drawable.jpb_daily_report_rank_third);
                    avatarBg.setImageResource(R.drawable.jpb_daily_rank_third_avatar_bg);
                    crown.setImageResource(R.drawable.jpb_daily_rank_third_crown);
                    break;
                default:
                    orderImage.setImageDrawable(null);
                    avatarBg.setImageDrawable(null);
                    crown.setImageDrawable(null);
                    break;
            }
            order.setText(String.valueOf(row));
            ImageLoader.with(avatar).load(avatarUrl).into(avatar);

            userName.setText(name + "");
            // Truncates rather than rounds: 0.756 becomes (int) 75.6 = 75, shown as "75%".
            this.finishRatio.setText((int) (finishRatio * 100)+"%");
            this.studyTime.setText(TimeFormatter.formatSpan(studyTime));
        }

        @Override
        public void onClick(View v) {
            // Only a bound user with a positive id opens the route "/moment/home/<id>"; otherwise
            // the click does nothing.
            if (user != null && user.getId() > 0) {
                Router.getInstance().open(itemView.getContext(), "/moment/home/" + user.getId());
            }
        }
    }
}
