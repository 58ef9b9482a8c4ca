/*
 * Registers two list-item renderers with ItemRegistry, and nothing is registered until config()
 * runs. The lecture renderer parses JSON into a ContentLecture, trims it to a fixed card height,
 * wraps it in a Goods and opens the lecture on tap. The member episode renderer parses JSON into a
 * MemberEpisode and renders a row. A tap on that row either routes to the episode player or shows
 * a privilege popup. Both renderers parse the raw data string on every bind, so each row shows the
 * current JSON rather than a cached object.
 */
package com.vallenix.android.uni.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.module.vip.course.activity.MemberEpisodeListActivity;
import com.vallenix.android.module.vip.course.data.MemberEpisode;
import com.vallenix.android.module.vip.course.ui.MemberEpisodeItemView;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import unnamed.CollectionUtils;
import unnamed.EventLogger;
import unnamed.FieldUtil;
import unnamed.ItemRegistry;
import unnamed.JsonUtil;
import unnamed.LectureItemSpec;
import unnamed.LectureViewHolder;
import unnamed.CourseNavigator;
import unnamed.MemberEpisodeItemSpec;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ViewHelper;

public class VIPRightsConfig {
    public static void config() {
        ItemRegistry.registerLectureItem(new LectureItemSpec.Callback() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, String type) {
                // The registry's type string goes straight to the holder constructor, and the same
                // string later tags the click event in onBindViewHolder.
                return new LectureViewHolder(parent, type);
            }

            @Override
            public void onBindViewHolder(Fragment fragment, RecyclerView.ViewHolder holder, int position, String type, String data) {
                // Holders of any other class are left unbound.
                if (holder instanceof LectureViewHolder) {
                    // The lecture is trimmed by adjustViewForSameHeight before it is wrapped, so
                    // the card binds the trimmed highlights and discounts.
                    Goods.ContentLecture lecture = JsonUtil.fromJson(data, Goods.ContentLecture.class);
                    adjustViewForSameHeight(holder, lecture);
                    // The holder binds a Goods rather than the lecture itself, so a new Goods
                    // carries the lecture's id, content type 0 and the lecture as its summary.
                    Goods result = new Goods();
                    result.setId(lecture.getId());
                    result.setContentType(0);
                    result.setLectureSummary(lecture);
                    ((LectureViewHolder) holder).bind(result, (view) -> {
                        // A click opens the lecture for that Goods with the item type, then logs
                        // an event tagged with the same type, and returns true after both.
                        CourseNavigator.openLecture(fragment, result, type, null);
                        EventLogger.logEvent(40011519L, "memberType", type);
                        return true;
                    });
                }
            }
        });
        ItemRegistry.registerMemberEpisodeItem(new MemberEpisodeItemSpec.Callback() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                // ViewHolder is abstract, hence the empty anonymous subclass; its item view is
                // always a MemberEpisodeItemView, which the cast in onBindViewHolder relies on.
                return new RecyclerView.ViewHolder(new MemberEpisodeItemView(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, String coursePrefix, String data, String component, UserMemberState memberState) {
                // Holders are recycled, so the member tag is hidden again on every bind; a view
                // without that id is left as it is.
                View memberTagView = holder.itemView.findViewById(R.id.member_tag);
                if (memberTagView != null) {
                    memberTagView.setVisibility(View.GONE);
                }
                MemberEpisode episode = JsonUtil.fromJson(data, MemberEpisode.class);
                MemberEpisodeItemView itemView = (MemberEpisodeItemView) holder.itemView;
                // The check callback returns true at once for a qualified episode. Otherwise it
                // shows the popup with a source built from the member type and returns false; for
                // example, member type 3 gives "memberstate_rightpop_3". The audition flag goes in
                // as the last argument.
                itemView.render(2, episode, coursePrefix, () -> {
                    if (episode.isQualified()) {
                        return true;
                    }
                    showEpisodeForbidDialog(holder.itemView.getContext(), episode, "memberstate_rightpop_" + memberState.getMemberType());

                    return false;
                }, episode.isHasAudition());
                // Every exit path of this listener calls trackViewOnClick just before it returns,
                // so each click is recorded once.
                itemView.setOnClickListener((v) -> {
                    if (episode == null || episode.getEpisodeDetail() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        return;
                    }
                    Episode theEpisode = episode.getEpisodeDetail();
                    // Only an episode with neither an audition nor qualification is blocked; an
                    // audition episode plays even when the user is not qualified, and that case
                    // logs an extra event with the component name.
                    if (!episode.isHasAudition() && !episode.isQualified()) {
                        showEpisodeForbidDialog(v.getContext(), episode, "memberstate_rightpop_" + memberState.getMemberType());

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (episode.isHasAudition()) {
                        EventLogger.logEvent(10012914L, "member_type", component);
                    }
                    // The watched length comes from the episode's watch record, or -1 when there
                    // is none; for example, no record sends watchedProgress -1 to the player.
                    int progress = theEpisode.getEpisodeWatch() == null ? -1 : theEpisode.getEpisodeWatch().getWatchedLength();
                    // The play path interpolates the course prefix and episode id; for example,
                    // prefix "abc" and id 42 give "/abc/episode/42/play". Downloading and
                    // favoriting are turned off for this entry point.
                    RouteRequest.Builder builder = new RouteRequest.Builder()
                            .setPath(String.format("/%s/episode/%s/play", coursePrefix, theEpisode.getId()))
                            .addParam("downloadEnable", false)
                            .addParam("favoriteEnable", false)
                            .addParam("episodeType", 0)
                            .addParam("watchedProgress", progress)
                            .addParam("isFromDownload", false)
                            .addParam("bizId", theEpisode.getBizId())
                            .addParam("bizType", theEpisode.getBizType())
                            .addParam("watchedProgress", progress);
                    // Routing uses the clicked view's context, and the event logged afterwards is
                    // tagged with the course prefix.
                    Router.getInstance().route(v.getContext(), builder.build());
                    EventLogger.logEvent(40011516L, "memberType", coursePrefix);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // The popup opens only when the context is a BaseActivity; any other context shows
            // nothing, and the caller still returns false or records the click as usual.
            private void showEpisodeForbidDialog(Context context, MemberEpisode episode, String from) {
                if (context instanceof BaseActivity) {
                    MemberEpisodeListActivity.showPrivilegePopup(context, episode.getPrivilegePopInfo(), episode.getValidMemberTypes(), from, 6);
                }
            }
        });

    }

    // Hides tags, limits the title to one line and trims highlights and discounts so every card has the same height.
    private static void adjustViewForSameHeight(RecyclerView.ViewHolder holder, Goods.ContentLecture lecture) {
        new ViewHelper(holder.itemView).setVisibility(R.id.tags, View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.title)).setMaxLines(1);
        // The fields are written by name through FieldUtil, so renaming contentHighlights or
        // discounts in ContentLecture makes these writes throw. The catch prints the trace and the
        // card binds whatever was already changed.
        try {
            // An empty highlights collection is replaced with null; a non-empty one is kept
            // unchanged.
            if (CollectionUtils.isEmpty(lecture.getContentHighlights())) {
                FieldUtil.setField(lecture, "contentHighlights", null);
            }
            // Discounts are filtered down to those with show type 1; for example, show types [1,
            // 2, 1] keep two entries. fromIterable has no scheduler, so blockingGet completes on
            // the calling thread.
            if (!CollectionUtils.isEmpty(lecture.getDiscounts())) {
                FieldUtil.setField(lecture, "discounts", Observable.fromIterable(lecture.getDiscounts())
                        .filter(discountInfo -> discountInfo.getShowType() == 1)
                        .toList()
                        .blockingGet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
