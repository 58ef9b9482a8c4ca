/*
 * Shows a lecture set as a card in a RecyclerView list: cover image, title with an optional trial
 * tag, and episode count. bindData sizes the cover from the current screen width, loads the image,
 * fills the texts and sets a click listener. A click may log an event for the "recently updated"
 * category and then routes to the set's episode list page. The route is built from the kePrefix
 * and id fields, which the constructor does not set, so callers must fill them before the item is
 * bound.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.UniRuntime;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseItemAdapter;
import unnamed.ImageLoader;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.SpannableTextHelper;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.ImageOptions;

public class MemberLectureSetCardView extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindData((LectureSetCardViewHolder) holder, (LectureSetSummary) data);
    }

    /**
     * The constructor fills only the four display fields; id, kePrefix, categoryTitle and courseId
     * keep Java defaults (0 or null), and hasAudition starts false until setHasAudition is called.
     */
    public static class LectureSetSummary extends BaseData {
        public String coverImage;
        public String title;
        public String desc;
        public int episodeNum;
        public int id;
        private boolean hasAudition;
        public String kePrefix;
        public String categoryTitle;
        public int courseId;

        public LectureSetSummary(String coverImage, String title, String desc, int episodeNum) {
            this.coverImage = coverImage;
            this.title = title;
            this.desc = desc;
            this.episodeNum = episodeNum;
        }

        public boolean isHasAudition() {
            return hasAudition;
        }

        public void setHasAudition(boolean hasAudition) {
            this.hasAudition = hasAudition;
        }
    }

    public static class LectureSetCardViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView countView;

        public LectureSetCardViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(2131296546);
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(2131297372);
        }
    }

    protected LectureSetCardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LectureSetCardViewHolder(inflater.inflate(2131494177, parent, false));
    }

    protected void bindData(LectureSetCardViewHolder holder, LectureSetSummary data) {
        // 先得到屏幕的宽高
        Point point = new Point();
        // Reads the size from the current activity's window on every bind, so a current activity
        // must exist while rows are bound.
        UniRuntime.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(point);

        // 图片显示整个卡片宽的二分之一，左右各有一个空隙，总共3个空隙
        int gap = DisplayUtils.dp2px(15);
        // Two cards fit across the screen with three 15dp gaps; on a 1080px screen at density 3
        // the gap is 45px, so the width is (1080 - 135) / 2 = 472px and the height 472 / 2.0625
        // gives 228px.
        int width = (point.x - 3 * gap) / 2;
        holder.coverView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) ((double) width / 2.0625)));
        ImageLoader.with(holder.coverView).load(data.coverImage).apply(ImageOptions.create().placeholder(2131232272)
                .error(2131232272)).into(holder.coverView);

        // Cards with a trial show the title with a "试听" tag in front; others get the plain title,
        // which also replaces the tagged text on a reused holder.
        if (data.isHasAudition()) {
            SpannableTextHelper.setTaggedTitle(holder.titleView, "试听", data.title);
        } else {
            holder.titleView.setText(data.title);
        }

        // %s turns the int straight into text, so 8 episodes show as "8课程".
        holder.countView.setText(String.format("%s课程", data.episodeNum));

        // The listener is set on every bind, so a reused holder opens the card bound last.
        holder.itemView.setOnClickListener(view -> onCardClick(data, holder, view));
    }

    private static void onCardClick(LectureSetSummary data, LectureSetCardViewHolder holder, View v) {
        // 如果来自最近更新的课程，添加统计
        if (!StringUtils.isEmpty(data.categoryTitle) && data.categoryTitle.contains("最近更新")) {
            Map<String, String> eventExtra = new HashMap<>();
            eventExtra.put("type", String.valueOf(data.id));
            EventLogger.logEventWithParams("20014003", eventExtra);
        }
        // With kePrefix "abc" and id 12 the path is "/abc/member/lecture/12/episode/list"; the
        // title and wayType 4 go along as parameters.
        Router.getInstance().open(holder.itemView.getContext(), new RouteRequest.Builder()
                .path(String.format("/%s/member/lecture/%s/episode/list", data.kePrefix, data.id))
                .addParam("title", data.title)
                .addParam("wayType", 4)
                .build());
    }

}
