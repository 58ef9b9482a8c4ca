/*
 * Shows today's episodes in a RecyclerView, with a footer row that switches between four episodes
 * and the full list once there are more than four. setData supplies the episodes and a map from
 * course id to course, which gives each episode's prefix. onBindViewHolder picks each row's status
 * label and click action from the play status and start time, and bindMaterial sets up the handout
 * button. Clicks go through small handlers that log events and then open the episode or replay,
 * show a toast, or start the handout download. A local broadcast receiver, registered in the
 * constructor and removed on ON_DESTROY, redraws all rows when the download-success action
 * arrives.
 */
package com.vallenix.android.module.home.profile.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.activity.EpisodeListActivity;
import com.vallenix.android.ke.data.ContentEpisode;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.EpisodeMaterial;
import unnamed.EventLogger;
import unnamed.LocalBroadcastManager;
import unnamed.MaterialUrlBuilder;
import unnamed.EpisodeNavigator;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.Router;
import unnamed.ScreenLifecycleObserver;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class MyEpisodeTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScreenLifecycleObserver {

    /**
     * Starts empty so getItemCount is 0 and no row is bound before setData, which also keeps the
     * still-null courseMap from being read.
     */
    private List<ContentEpisode> episodes = Collections.emptyList();
    /**
     * Looked up by ContentEpisode.getCourseId(); a course missing from the map gives an empty
     * prefix rather than an error.
     */
    private Map<Integer, LectureCourse> courseMap;
    /**
     * With more than four episodes, true shows every episode plus the footer and false shows four
     * rows plus the footer; with four or fewer the flag has no effect.
     */
    private boolean collapsed = true;

    /**
     * statusContainer wraps episodeStatus, and materialContainer groups the handout icon and label
     * so they can be hidden together.
     */
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {

        TextView episodeName;
        TextView teacherName;
        ViewGroup materialContainer;
        ImageView materialIcon;
        TextView materialStatus;
        ViewGroup statusContainer;
        TextView episodeStatus;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            episodeName = itemView.findViewById(R.id.episode_name);
            teacherName = itemView.findViewById(R.id.teacher_name);
            materialContainer = itemView.findViewById(R.id.material_container);
            materialIcon = itemView.findViewById(R.id.material_icon);
            materialStatus = itemView.findViewById(R.id.material_status);
            statusContainer = itemView.findViewById(R.id.status_container);
            episodeStatus = itemView.findViewById(R.id.episode_status);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView episodesNumText;
        ImageView actionIcon;

        public FooterViewHolder(View itemView) {
            super(itemView);
            episodesNumText = itemView.findViewById(R.id.episodes_num);
            actionIcon = itemView.findViewById(R.id.action_icon);
        }
    }

    /**
     * Redraws every row on the download-success action, so a handout button can change from
     * download to open.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.download.material.succ".equals(intent.getAction())) {
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Registration uses the application context, so the receiver stays registered past any one
     * screen until unRegisterReceiver runs.
     */
    public MyEpisodeTodayAdapter() {
        IntentFilter filter = new IntentFilter("action.download.material.succ");
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).registerReceiver(downloadReceiver, filter);
    }

    /**
     * Called on ON_DESTROY of the lifecycle this adapter observes, undoing the constructor's
     * registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).unregisterReceiver(downloadReceiver);
    }

    /**
     * No refresh is made here. The flag is reset from the size: 3 episodes gives true and 7 gives
     * false, so a long list starts at four rows plus the footer.
     */
    public void setData(List<ContentEpisode> episodes, Map<Integer, LectureCourse> courseMap) {
        this.episodes = episodes;
        this.courseMap = courseMap;
        collapsed = episodes.size() <= 4;
    }

    /**
     * Setting the flag to true makes getItemCount include every episode; with four or fewer
     * episodes there is no footer, so nothing happens.
     */
    public void expand() {
        if (episodes.size() <= 4) {
            return;
        }
        collapsed = true;
        notifyDataSetChanged();
    }

    /**
     * Setting the flag to false cuts the list back to four rows plus the footer; also does nothing
     * at four or fewer episodes.
     */
    public void collapse() {
        if (episodes.size() <= 4) {
            return;
        }
        collapsed = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer exists only with more than four episodes and always sits at the last
        // position; every other position is an episode row of type 0.
        if (episodes.size() > 4 && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of these two branches always builds the
        // holder.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_episode_today, parent, false);
            return new EpisodeViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_collapse_expand_list, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            // Positions map straight to list indices because the footer, when present, is always
            // the last row.
            ContentEpisode contentEpisode = episodes.get(position);
            EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
            episodeViewHolder.episodeName.setText(contentEpisode.getEpisode().getTitle());
            episodeViewHolder.teacherName.setText(contentEpisode.getEpisode().getTeacher().getName());
            // Each branch below sets statusContainer's visibility itself, because a recycled row
            // keeps whatever the previous episode left.
            episodeViewHolder.episodeStatus.setVisibility(View.VISIBLE);
            bindMaterial(episodeViewHolder, contentEpisode);
            // Empty when the course is not in the map; bindMaterial works out the same prefix on
            // its own.
            final String coursePrefix = courseMap.get(contentEpisode.getCourseId()) != null ? courseMap.get(contentEpisode.getCourseId()).getPrefix() : "";
            int playStatus = contentEpisode.getEpisode().getPlayStatus();
            switch (playStatus) {
                case 0:
                    // 状态:未开始，具体效果查看遵循以下规则
                    final long now = System.currentTimeMillis();
                    final long startTime = contentEpisode.getEpisode().getStartTime();
                    // One hour before start: with start at T, openTime is T-60min. The branch is
                    // chosen at bind time, so a row keeps its behaviour until it is bound again.
                    final long openTime = startTime - DateUtils.HOUR_IN_MILLIS;
                    if (now < openTime) {
                        // 当前时间<课程开始时间-60分钟，不提供课时相关交互，点跳转显示Toast“课程尚未开始”
                        episodeViewHolder.statusContainer.setVisibility(View.GONE);
                        episodeViewHolder.itemView.setOnClickListener((v) -> {
                            showNotStartedToast(v);
                        });
                    } else if (now >= openTime && now < startTime) {
                        // 课程开始时间-60分钟<=当前时间<课程开始时间，不显示状态，开课前30分钟开放进直播间
                        episodeViewHolder.statusContainer.setVisibility(View.GONE);
                        episodeViewHolder.itemView.setOnClickListener((v) -> {
                            // The click time, not the time the row was bound, is used for the
                            // 30-minute check.
                            onUpcomingClick(System.currentTimeMillis(), startTime, contentEpisode, coursePrefix, v);
                        });
                    } else {
                        // 当前时间>=课程开始时间，状态“直播中”
                        showLiveStatus(episodeViewHolder);
                        // Once past the start time with status still 0, the row shows as live and
                        // opens without the 30-minute check.
                        episodeViewHolder.itemView.setOnClickListener((v) -> {
                            onEpisodeOpenClick(contentEpisode, coursePrefix, v);
                        });
                    }
                    break;
                case 1:
                    // 直播中
                    showLiveStatus(episodeViewHolder);
                    episodeViewHolder.itemView.setOnClickListener((v) -> {
                        onEpisodePlayClick(contentEpisode, coursePrefix, v);
                    });
                    break;
                case 2:
                    // 视频转码中
                    episodeViewHolder.statusContainer.setVisibility(View.VISIBLE);
                    episodeViewHolder.episodeStatus.setText("视频转码中，请稍等");
                    // Clears a listener left by a previous episode, so a transcoding row does
                    // nothing when tapped.
                    episodeViewHolder.itemView.setOnClickListener(null);
                    episodeViewHolder.episodeStatus.setTextColor(episodeViewHolder.itemView.getResources().getColor(com.vallenix.android.module.home.R.color.new_text_gray));
                    break;
                case 3:
                    // 课程回放
                    episodeViewHolder.statusContainer.setVisibility(View.GONE);
                    episodeViewHolder.itemView.setOnClickListener((v) -> {
                        onEpisodeReplayClick(contentEpisode, coursePrefix, v);
                    });
                    break;
                // 暂不考虑其它异常状态
                default:
                    episodeViewHolder.statusContainer.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Shows the total number of episodes, not the number of rows currently visible.
            footerViewHolder.episodesNumText.setText(String.format("共%s节课", episodes.size()));
            footerViewHolder.actionIcon.setImageResource(collapsed ? com.vallenix.android.ke.R.drawable.collapse_episodes : com.vallenix.android.ke.R.drawable.expand_episodes);
            footerViewHolder.itemView.setOnClickListener((v) -> {
                onFooterClick(v);
            });
        }
    }

    /**
     * Live playback logs the same two events as the other open paths and then opens the episode
     * through openEpisode.
     */
    private void onEpisodePlayClick(ContentEpisode contentEpisode, String coursePrefix, View view) {
        EventLogger.logEvent(40010504L, new Object[0]);
        EventLogger.logEvent(40010506L, new Object[0]);
        openEpisode(contentEpisode, coursePrefix);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void showNotStartedToast(View v) {
        EventLogger.logEvent(40010504L, new Object[0]);
        EventLogger.logEvent(40010506L, new Object[0]);
        ToastUtils.show("课程尚未开始");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gets the click time. With start at T, enterTime is T-30min: a click at T-25min opens the
     * episode, and a click at T-45min shows the not-started toast.
     */
    private void onUpcomingClick(long now, long startTime, ContentEpisode contentEpisode, String coursePrefix, View view) {
        EventLogger.logEvent(40010504L, new Object[0]);
        EventLogger.logEvent(40010506L, new Object[0]);
        // 课程开始前30分钟可以进直播间
        final long enterTime = startTime - 1800000L;
        if (now >= enterTime) {
            openEpisode(contentEpisode, coursePrefix);
        } else {
            ToastUtils.show("课程尚未开始");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEpisodeOpenClick(ContentEpisode contentEpisode, String coursePrefix, View view) {
        EventLogger.logEvent(40010504L, new Object[0]);
        EventLogger.logEvent(40010506L, new Object[0]);
        openEpisode(contentEpisode, coursePrefix);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEpisodeReplayClick(ContentEpisode contentEpisode, String coursePrefix, View view) {
        EventLogger.logEvent(40010505L, new Object[0]);
        EventLogger.logEvent(40010506L, new Object[0]);
        openEpisodeReplay(contentEpisode, coursePrefix);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When the flag is true (whole list shown), collapse() cuts the list to four rows; otherwise
     * expand() shows everything. Both redraw the footer icon.
     */
    private void onFooterClick(View view) {
        if (collapsed) {
            collapse();
        } else {
            expand();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showLiveStatus(EpisodeViewHolder episodeViewHolder) {
        episodeViewHolder.statusContainer.setVisibility(View.VISIBLE);
        episodeViewHolder.episodeStatus.setText("直播中");
        episodeViewHolder.episodeStatus.setTextColor(episodeViewHolder.episodeStatus.getResources().getColor(com.vallenix.android.module.home.R.color.new_text_red));
    }

    private void bindMaterial(EpisodeViewHolder episodeViewHolder, ContentEpisode contentEpisode) {
        String materialId = contentEpisode.getEpisode().getMaterialId();
        long episodeId = contentEpisode.getEpisode().getId();
        final String coursePrefix = courseMap.get(contentEpisode.getCourseId()) != null ? courseMap.get(contentEpisode.getCourseId()).getPrefix() : "";
        // Made visible first because a recycled row may have hidden it; an episode with no
        // material id hides it again.
        episodeViewHolder.materialContainer.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(materialId)) {
            episodeViewHolder.materialContainer.setVisibility(View.GONE);
        } else {
            EventLogger.logEvent(40010508L, new Object[0]);
            // One instance per bind is shared with the click handler, so the downloaded state is
            // checked again when the button is tapped.
            EpisodeMaterial material = new EpisodeMaterial(coursePrefix, contentEpisode.getEpisode());
            if (material.isDownloaded()) {
                episodeViewHolder.materialStatus.setText(com.vallenix.android.ke.R.string.ke_episode_material_open);
                episodeViewHolder.materialIcon.setImageResource(com.vallenix.android.ke.R.drawable.ke_view_material);
            } else {
                episodeViewHolder.materialStatus.setText(R.string.ke_episode_material_download);
                episodeViewHolder.materialIcon.setImageResource(com.vallenix.android.ke.R.drawable.download_material);
            }
            episodeViewHolder.materialContainer.setOnClickListener((v) -> {
                onMaterialClick(material, episodeViewHolder, coursePrefix, episodeId, materialId, v);
            });
        }
    }

    /**
     * A downloaded handout opens through the router at a URL built from the prefix, episode id and
     * material id; otherwise the download starts. When the success broadcast arrives, the receiver
     * redraws the rows and this button binds as open.
     */
    private static void onMaterialClick(EpisodeMaterial material, EpisodeViewHolder episodeViewHolder, String coursePrefix, long episodeId, String materialId, View view) {
        if (material.isDownloaded()) {
            EventLogger.logEvent(40010510L, new Object[0]);
            EventLogger.getInstance().logEvent(episodeViewHolder.itemView.getContext(), "fb_episode_browse_handouts");
            String materialUrl = MaterialUrlBuilder.buildUrl(coursePrefix, episodeId, materialId);
            Router.open(view.getContext(), materialUrl);
        } else {
            EventLogger.logEvent(40010509L, new Object[0]);
            EventLogger.getInstance().logEvent(episodeViewHolder.itemView.getContext(), "fb_episode_download_handouts");
            material.download();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The open event is logged before the checks, so it is logged even for an invalid episode. A
     * teach channel of -1 shows the unavailable dialog on the top activity instead of navigating.
     */
    private void openEpisode(ContentEpisode contentEpisode, String prefix) {
        EventLogger.logEvent(40010507L, new Object[0]);
        if (contentEpisode != null && contentEpisode.getEpisode() != null) {
            if (contentEpisode.getEpisode().getTeachChannel() == -1) {
                AppContext.getInstance().getTopActivity().getDialogManager().showDialog(EpisodeListActivity.XianxiaLiveEpisodeUnavailableDialog.class);
                return;
            } else {
                EpisodeNavigator.open(AppContext.getInstance().getTopActivity(), prefix, contentEpisode.getEpisode());
            }
        } else {
            ToastUtils.show("无效课时");
        }
    }

    /**
     * Same null checks as openEpisode but without the teach channel check; goes to the replay
     * screen.
     */
    private void openEpisodeReplay(ContentEpisode contentEpisode, String prefix) {
        EventLogger.logEvent(40010507L, new Object[0]);
        if (contentEpisode != null && contentEpisode.getEpisode() != null) {
            EpisodeNavigator.openReplay(AppContext.getInstance().getTopActivity(), prefix, contentEpisode.getEpisode());
        } else {
            ToastUtils.show("无效课时");
        }
    }

    /**
     * With 7 episodes, the flag true gives 8 rows (all plus footer) and false gives 5 (four plus
     * footer); with 3 episodes it gives 3 and there is no footer.
     */
    @Override
    public int getItemCount() {
        return episodes.size() > 4 ? (collapsed ? episodes.size() + 1 : 5) : episodes.size();
    }

}
