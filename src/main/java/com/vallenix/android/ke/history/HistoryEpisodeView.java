/*
 * Renders one watch-history entry: teacher avatar, titles, course name, a handout button, a
 * watch-status label, and tap targets that open the lecture, its review, the content page or a
 * routed screen. bindData is the entry point. It takes the course prefix, which is empty without a
 * course, and passes it to bindMaterial. It then picks the episode tap action by play status and
 * the content tap action by content type. Each listener it may set is cleared first, so a rebound
 * view keeps no handler from an earlier entry. The binding is created in onInflate and must exist
 * before any bind or update call.
 */
package com.vallenix.android.ke.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.ke.data.ContentEpisode;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.databinding.HistoryEpisodeItemViewBinding;
import com.vallenix.android.ke.utils.ActivityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppContext;
import unnamed.EventLogger;
import unnamed.CourseEventTracker;
import unnamed.DownloadMaterialHelper;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

public class HistoryEpisodeView extends FbLinearLayout {
    public HistoryEpisodeItemViewBinding binding;

    public HistoryEpisodeView(Context context) {
        super(context);
    }

    public HistoryEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryEpisodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the item layout straight into this view as its child, which is why this view is
     * passed as the parent with attach set to true.
     */
    @Override
    public void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInflate(context, inflater, attrs);
        binding = HistoryEpisodeItemViewBinding.inflate(inflater, this, true);
    }

    /**
     * Launches from whatever activity AppContext reports as on top, not from this view's own
     * context; prefix is empty when bindData had no course.
     */
    public void openContent(ContentEpisode contentEpisode, String prefix) {
        ActivityUtil.startContentActivity(AppContext.getInstance().getTopActivity(), prefix, contentEpisode.getContentId());
    }

    /**
     * A missing entry or episode only shows a toast and opens nothing.
     */
    public final void openLecture(ContentEpisode contentEpisode, String prefix) {
        if (contentEpisode == null || contentEpisode.getEpisode() == null) {
            ToastUtils.show("无效课时");
            return;
        }
        ActivityUtil.startLectureActivity(AppContext.getInstance().getTopActivity(), prefix, contentEpisode.getEpisode());
    }

    /**
     * Same guard as openLecture, but leads to the episode review screen; bindData uses it for play
     * status 3.
     */
    public final void openEpisodeReview(ContentEpisode contentEpisode, String prefix) {
        if (contentEpisode == null || contentEpisode.getEpisode() == null) {
            ToastUtils.show("无效课时");
            return;
        }
        ActivityUtil.startEpisodeReviewActivity(AppContext.getInstance().getTopActivity(), prefix, contentEpisode.getEpisode());
    }

    /**
     * Expects the entry to carry an episode with a teacher, since both are read without checks;
     * course may be null, in which case no course name is set and the prefix stays empty.
     */
    public void bindData(ContentEpisode contentEpisode, LectureCourse course) {
        ImageLoader.with(this)
                .load(ImageUrlUtils.toFullUrl(contentEpisode.getEpisode().getTeacher().getAvatar()))
                .placeholder(R.drawable.icon_teacher_avatar_default)
                .circleCrop()
                .into(binding.teacherAvatar);

        binding.episodeTitle.setText(contentEpisode.getEpisode().getTitle());
        binding.teacherName.setText(contentEpisode.getEpisode().getTeacher().getName());

        binding.contentTitle.setText(contentEpisode.getContentTitle());
        if (course != null) {
            binding.courseName.setText(course.getShortName());
        }
        // Shown by default here; the play-status switch below hides it again for status 1 and for
        // any status it does not list.
        binding.watchStatus.setVisibility(View.VISIBLE);
        String prefix = "";
        if (course != null) {
            prefix = course.getPrefix();
        }

        bindMaterial(contentEpisode, prefix);
        // Computed once at bind time and captured by both episode tap handlers, so the label sent
        // on a tap reflects the watch time as of binding.
        boolean isWithinOneWeek = TimeFormatter.isWithinOneWeek(contentEpisode.getEpisode().getEpisodeWatch().getLastWatchedTime());

        // 根据 Status 和 回放转码状态 设置 UI
        binding.episodeContainer.setOnClickListener(null);
        switch (contentEpisode.getEpisode().getPlayStatus()) {
            case 1:
                binding.watchStatus.setVisibility(View.GONE);
                // The lambdas need an effectively final copy because prefix is reassigned above;
                // prefix3 to prefix5 exist for the same reason.
                final String prefix2 = prefix;
                binding.episodeContainer.setOnClickListener(v -> {
                    CourseEventTracker.sendViewHistoryClick(getContext(), isWithinOneWeek ? "一周内观看" : "更早观看");
                    EventLogger.logClick(40010601L);
                    openLecture(contentEpisode, prefix2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case 2: // 转码未完成
                // Status 2 keeps the label visible with this text and sets no handler, so tapping
                // the episode area does nothing.
                binding.watchStatus.setText("转码中");
                break;
            // Status 3 shows watch progress in the label and a tap opens the episode review
            // instead of the lecture.
            case 3:
                // 观看进度
                showWatchProgress(contentEpisode.getEpisode().getEpisodeWatch());
                final String prefix3 = prefix;
                binding.episodeContainer.setOnClickListener(v -> {
                    CourseEventTracker.sendViewHistoryClick(getContext(), isWithinOneWeek ? "一周内观看" : "更早观看");
                    EventLogger.logClick(40010601L);
                    openEpisodeReview(contentEpisode, prefix3);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            default:
                binding.watchStatus.setVisibility(View.GONE);
        }

        binding.contentContainer.setOnClickListener(null);
        // Content type 0 opens the content screen, type 6 routes to a home page, and any other
        // type leaves the content area without a handler.
        if (contentEpisode.getContentType() == 0) {
            final String prefix4 = prefix;
            binding.contentContainer.setOnClickListener(v -> {
                EventLogger.logClick(40010602L);
                openContent(contentEpisode, prefix4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (contentEpisode.getContentType() == 6) {
            final String prefix5 = prefix;
            binding.contentContainer.setOnClickListener(v -> {
                int playStatus = contentEpisode.getEpisode().getPlayStatus();
                // Play status is read at tap time. initPage is true for status 1 or 0, and the
                // route gets its negation: status 3 gives initPage false, so the route carries
                // initPage=true.
                boolean initPage = playStatus == 1 || playStatus == 0 ? true : false;
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.setUri("/msfd/home");
                builder.addBooleanParam("initPage", !initPage);
                builder.addParam("keCourse", prefix5);
                Router.getInstance().open(v.getContext(), builder.build());
                EventLogger.logClick(40010602L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * When isTeacherUsed is false the whole badge hides and the other arguments are ignored;
     * otherwise the text is shown, with the highlight mark only when highlight is true.
     */
    public void updateBadge(boolean isTeacherUsed, String badgeText, boolean highlight) {
        if (!isTeacherUsed) {
            binding.badgeContainer.setVisibility(View.GONE);
            return;
        }

        binding.badgeContainer.setVisibility(View.VISIBLE);
        binding.badgeText.setText(badgeText);
        binding.badgeHighlight.setVisibility(highlight ? View.VISIBLE : View.GONE);
    }

    public final void bindMaterial(ContentEpisode contentEpisode, String prefix) {
        String materialId = contentEpisode.getEpisode().getMaterialId();
        binding.materialContainer.setVisibility(View.VISIBLE);
        // An empty or missing material id means there is nothing to download: the area stays
        // visible but styled as inactive, and any earlier tap handler is removed.
        if (StringUtils.isEmpty(materialId)) {
            // 无可下载讲义
            binding.materialContainer.setOnClickListener(null);
            binding.materialText.setText(R.string.episode_material_none_tip);
            binding.materialIcon.setImageResource(R.drawable.episode_material_none);
            binding.materialContainer.setBackgroundResource(R.drawable.btn_round_mask_prev);
            binding.materialText.setTextColor(binding.materialText.getResources().getColor(R.color.text_gray_alpha));
        } else {
            // 有可下载讲义
            binding.materialContainer.setBackgroundResource(R.drawable.btn_round_empty_gray_large_radius);
            binding.materialText.setTextColor(binding.materialText.getResources().getColor(R.color.text_gray));
            // One helper per bind holds the prefix and episode and serves both the label choice
            // here and the later tap.
            DownloadMaterialHelper downloadHelper = new DownloadMaterialHelper(prefix, contentEpisode.getEpisode());
            // Label and icon are chosen once here; this view does not change them after a download
            // completes.
            if (downloadHelper.isDownloaded()) {
                binding.materialText.setText(R.string.episode_material_open);
                binding.materialIcon.setImageResource(R.drawable.ke_episode_material);
            } else {
                binding.materialText.setText(R.string.ke_episode_material_download);
                binding.materialIcon.setImageResource(R.drawable.ke_download_gray);
            }
            binding.materialContainer.setOnClickListener(v -> {
                // Downloaded state is checked again on tap, so a handout that finished downloading
                // after binding is opened rather than downloaded again.
                if (downloadHelper.isDownloaded()) {
                    EventLogger.logClick(40010603L);
                    EventLogger.getInstance().logEvent(getContext(), "fb_episode_browse_handouts");
                    downloadHelper.open(v.getContext());
                } else {
                    EventLogger.logClick(40010604L);
                    EventLogger.getInstance().logEvent(getContext(), "fb_episode_download_handouts");
                    downloadHelper.download();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public final void showWatchProgress(BaseEpisode.EpisodeWatch episodeWatch) {
        if (episodeWatch == null) {
            binding.watchStatus.setText("未观看");
            return;
        }
        // Watched percent is a fraction from 0 to 1. Inside (0, 1) it is cut down to a whole
        // percent, not rounded: 0.257 gives 25, and 0.004 gives 0, which is then raised to 1.
        if (episodeWatch.getWatchedPercent() > 0d && episodeWatch.getWatchedPercent() < 1d) {
            // 已看: 如果小于1%显示成1%
            int percentValue = (int) (episodeWatch.getWatchedPercent() * 100);
            if (percentValue < 1) {
                percentValue = 1;
            }
            binding.watchStatus.setText(String.format("观看至%s%%", percentValue));
        } else if (episodeWatch.getWatchedPercent() <= 0d) {
            // At zero percent the watch count decides: a positive count is shown as finished,
            // otherwise as not watched; a percent of 1 or more also counts as finished.
            if (episodeWatch.getWatchedTimes() > 0) {
                binding.watchStatus.setText("已看完");
            } else {
                binding.watchStatus.setText("未观看");
            }
        } else {
            binding.watchStatus.setText("已看完");
        }
    }
}
