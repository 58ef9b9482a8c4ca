/*
 * Binds one list row for a lecture: a horizontal strip of exclusive teachers, a header for the
 * master live episode, group chat and notice entries with badges, and a delayed offline-notice
 * popup. bind calls bindTeachers first, which either reuses the inner TeacherAdapter and diffs it
 * through updateTeachers or installs a new one; refreshTeacherBadges later re-notifies single
 * teachers. Taps route through Router and log through EventLogger, PageTracker and the auto-track
 * helper. Whether the popup was shown is stored in PrefUtils under a per-notice key, written by
 * showOfflineNoticeTip and read by hasShownOfflineNoticeTip.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.home.data.PopEntry;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import com.vallenix.android.module.notification_center.list.Notice;
import com.vallenix.android.module.notification_center.list.NoticeComment;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

public class TeacherGroupHolder extends RecyclerView.ViewHolder {

    /**
     * Used to build WelcomeTipController instances, both in bind and for the first avatar in the
     * adapter.
     */
    public FbActivity activity;

    public TeacherGroupHolder(FbActivity activity, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_teacher_group_item, parent, false));
        this.activity = activity;
    }

    public void bind(PrimeLecture lecture, String source) {
        // With a null listener, avatar taps in the strip still clear the count badge and log, but
        // notify no one.
        bind(lecture, source, null);
    }

    public void bind(final PrimeLecture lecture,
                     final String source,
                     PrimeLectureAdapter.ActionListener teacherActionListener) {
        // Rows are recycled, so every branch below sets both visibility states and listeners
        // explicitly rather than relying on what the previous lecture left.
        ViewHelper viewHolderHelper = new ViewHelper(itemView);
        // bindTeachers returns early when there are no teachers, leaving any old adapter in place;
        // the strip is then hidden just below.
        bindTeachers(lecture, source, teacherActionListener);
        // A null teacher group or an empty list shows the dispatch hint in no_teachers and hides
        // the strip.
        if (lecture.getExclusiveTeachers() == null || !CollectionUtils.isNotEmpty(lecture.getExclusiveTeachers().getTeachers())) {
            viewHolderHelper.setVisibility(R.id.no_teachers, View.VISIBLE);
            viewHolderHelper.setText(R.id.no_teachers, lecture.getTeacherDispatchHint());
            viewHolderHelper.setVisibility(R.id.teachers, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.no_teachers, View.GONE);
            viewHolderHelper.setVisibility(R.id.teachers, View.VISIBLE);
            // Exposure tracking for the strip is bound only when it is visible.
            PageTracker.bindView(itemView.findViewById(R.id.teachers), "jpbhome.im");
        }
        if (lecture.getMasterLive() != null && lecture.getMasterLive().getEpisode() != null) {
            PrefixEpisode prefixEpisode = lecture.getMasterLive().getEpisode();
            Teacher teacher = prefixEpisode.getTeacher();
            viewHolderHelper.setBackground(R.id.top_bg, R.drawable.jpb_teacher_group_bg);
            viewHolderHelper.setVisibility(R.id.famous_teacher, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.famous_teacher_name, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.famous_teacher_episode, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.to_famous_teacher, View.VISIBLE);
            // The avatar is requested at 18dp square; without a teacher an empty URL is passed.
            viewHolderHelper.setImageUrl(R.id.famous_teacher, teacher == null ? "" : teacher.getAvatarUrl(DisplayUtils.dp2px(18), DisplayUtils.dp2px(18)));
            viewHolderHelper.setText(R.id.famous_teacher_name, teacher != null ? teacher.getName() : "");
            // Title and formatted start-end range are joined by a single space.
            viewHolderHelper.setText(R.id.famous_teacher_episode, String.format("%s %s", prefixEpisode.getTitle(),
                    TimeFormatter.formatRange(prefixEpisode.getStartTime(), prefixEpisode.getEndTime())));
            // The listener captures this bind's lecture, teacher and source, and is replaced on
            // the next bind.
            viewHolderHelper.setOnClickListener(R.id.top_bg, view -> {
                RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
                // Locale.CHINESE fixes how the id is formatted; lecture id 42 gives
                // /jingpinban/42/master_teacher.
                requestBuilder.setUrl(String.format(Locale.CHINESE, "/jingpinban/%d/master_teacher", lecture.getId()));
                if (teacher != null) {
                    // teacherId is added only when the episode has a teacher.
                    requestBuilder.addParam("teacherId", teacher.getId());
                }
                Router.getInstance().route(view.getContext(), requestBuilder.build());
                EventLogger.logEvent(60010093L, "course", source);
                PageTracker.trackClick(itemView.getContext(), "jpbhome.teachers");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // play status 1: the episode is live now
            if (prefixEpisode.getPlayStatus() == 1) {
                viewHolderHelper.setText(R.id.go_see, itemView.getResources().getString(R.string.jpb_go_live));
            } else {
                viewHolderHelper.setText(R.id.go_see, itemView.getResources().getString(R.string.jpb_go_see));
            }
        } else {
            viewHolderHelper.setVisibility(R.id.famous_teacher, View.GONE);
            viewHolderHelper.setVisibility(R.id.famous_teacher_name, View.GONE);
            viewHolderHelper.setVisibility(R.id.famous_teacher_episode, View.GONE);
            viewHolderHelper.setVisibility(R.id.to_famous_teacher, View.GONE);
            viewHolderHelper.setBackground(R.id.top_bg, R.drawable.jpb_teacher_group_no_episode_bg);
            // Clearing the listener keeps a recycled row from routing to a previous lecture's
            // master teacher.
            viewHolderHelper.getView(R.id.top_bg).setOnClickListener(null);
        }
        // welcome_anchor1 is published as anchor 0, and the first teacher avatar as anchor 1 in
        // onBindViewHolder.
        View go_see = viewHolderHelper.getView(R.id.welcome_anchor1);
        WelcomeTipController controller = new WelcomeTipController(activity);
        controller.publishAnchor(go_see, 0);

        PageTracker.bindView(viewHolderHelper.getView(R.id.go_see), "jpbhome.teachers");
        PageTracker.bindView(viewHolderHelper.getView(R.id.notification), "jpbhome.message");
        PrimeLecture.GroupMessage groupMessage = lecture.getGroupMessage();
        // The new-message dot uses INVISIBLE so it keeps its space; the group chat entry is GONE
        // when there is no message or its target id is not positive.
        viewHolderHelper.setVisibility(R.id.group_im_notify, (groupMessage == null || !groupMessage.isHasNew()) ? View.INVISIBLE : View.VISIBLE);
        viewHolderHelper.setVisibility(R.id.group_im, (groupMessage == null || groupMessage.getImTargetId() <= 0) ? View.GONE : View.VISIBLE);
        // The listener is set even while the entry is hidden, hence the null check before opening
        // the chat with type 1.
        viewHolderHelper.setOnClickListener(R.id.group_im, v -> {
            if (groupMessage != null) {
                RouterUtils.openImChatWithType(v.getContext(), groupMessage.getImTargetId(), 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With no notice location a tap is only auto-tracked: no routing and no click event.
        viewHolderHelper.setOnClickListener(R.id.notification, view -> {
            PrimeLecture.NoticeLocation noticeLocation = lecture.getNoticeLocation();
            if (noticeLocation == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            Router.getInstance().routeUrl(view.getContext(), String.format("/notices?location=%s&locationId=%s", noticeLocation.location, noticeLocation.locationId));
            // The logged label reflects whether the unread dot is showing right now, as set by the
            // unread-count callback below.
            String hasNotice = itemView.findViewById(R.id.notification_notify).getVisibility() == View.VISIBLE ? "有红点" : "无红点";
            EventLogger.logEvent(60010073L, "course", source, "content", hasNotice);
            PageTracker.trackClick(itemView.getContext(), "jpbhome.message");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //弹出线下课新公告提示
        itemView.postDelayed(() -> {
            // Runs 1000 ms after bind; each guard returns silently, so the popup appears only for
            // an offline notice that has never been shown.
            PopEntry.UserNoticeEntry userNoticeEntry = lecture.userNoticeEntry;
            if (userNoticeEntry == null) {
                return;
            }
            Notice userNotice = userNoticeEntry.userNotice;
            if (userNotice == null) {
                return;
            }
            if (!OfflineNoticeHelper.isOfflineNotice(userNotice.getId())) {
                return;
            }
            // Once the popup has been shown for a notice id, that id never pops again.
            boolean hasShownOfflineNoticeTip = hasShownOfflineNoticeTip(userNotice.getId());
            if (hasShownOfflineNoticeTip) {
                return;
            }
            // The popup hangs below the notification entry.
            View anchorView = viewHolderHelper.getView(R.id.notification);
            showOfflineNoticeTip(anchorView, userNotice.getId());
        }, 1000);

        // The unread count is fetched asynchronously; a result above zero shows the dot, and the
        // same state is logged as an exposure event. Without a location the dot is hidden at once.
        if (lecture.getNoticeLocation() != null) {
            PrimeLecture.NoticeLocation noticeLocation = lecture.getNoticeLocation();
            NoticeComment.subscribeIntegerResult(NoticeRealApi.getInstance().getNoticeUnreadCount(noticeLocation.location, noticeLocation.locationId), hasNotice -> {
                viewHolderHelper.setVisible(R.id.notification_notify, hasNotice > 0);
                String hasNoticeTag = (hasNotice > 0) ? "有红点" : "无红点";
                EventLogger.logEvent(60010004L, "course", source, "content", hasNoticeTag);
            });
        } else {
            viewHolderHelper.setVisible(R.id.notification_notify, false);
        }
    }

    public boolean hasShownOfflineNoticeTip(long noticeId) {
        // Reads a boolean from the module's pref file, defaulting to false; notice 57 uses key
        // has_show_jpb_offline_notice_tip57.
        return PrefUtils.get("com.vallenix.android.module.jingpinban.pref", "has_show_jpb_offline_notice_tip" + noticeId, false);
    }

    public void refreshTeacherBadges(List<?> objects) {
        // Does nothing until bindTeachers has installed a TeacherAdapter.
        RecyclerView teacherRecView = itemView.findViewById(R.id.teachers);
        if (!(teacherRecView.getAdapter() instanceof TeacherAdapter)) {
            return;
        }

        TeacherAdapter teacherAdapter = (TeacherAdapter) teacherRecView.getAdapter();
        List<OwnTeacher> teachers = teacherAdapter.teachers;
        // Entries that are not OwnTeacher are skipped; each OwnTeacher is located by equals in the
        // adapter's current list.
        for (Object obj : objects) {
            if (!(obj instanceof OwnTeacher)) {
                continue;
            }
            int index = teachers.indexOf(obj);
            // indexOf gives -1 for a teacher that is not in the list, which is skipped.
            if (index >= 0 && index < teachers.size()) {
                teacherAdapter.notifyItemChanged(index);
            }
        }
    }

    public final void bindTeachers(PrimeLecture lecture, String source, PrimeLectureAdapter.ActionListener teacherActionListener) {
        // Without teachers the strip is left untouched; bind hides it.
        if (lecture.getExclusiveTeachers() == null || CollectionUtils.isEmpty(lecture.getExclusiveTeachers().getTeachers())) return;
        RecyclerView ownTeachers = itemView.findViewById(R.id.teachers);
        if (ownTeachers.getItemAnimator() != null) {
            // A zero change duration makes notifyItemChanged redraw badges without the change
            // animation.
            ownTeachers.getItemAnimator().setChangeDuration(0);
        }
        // Reusing the adapter lets updateTeachers notify only the items that changed instead of
        // rebuilding the strip.
        if (ownTeachers.getAdapter() instanceof TeacherAdapter) {
            TeacherAdapter teacherAdapter = (TeacherAdapter) ownTeachers.getAdapter();
            teacherAdapter.setListener(teacherActionListener);
            teacherAdapter.updateTeachers(lecture.getExclusiveTeachers().getTeachers());
        } else {
            // On first bind the strip gets a horizontal, non-reversed linear layout.
            ownTeachers.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    RecyclerView.HORIZONTAL, false));
            ownTeachers.setAdapter(new TeacherAdapter(source, lecture.getExclusiveTeachers().getTeachers(), teacherActionListener));
        }
    }

    /**
     * Inner (non-static) so that it can reach the holder's activity and itemView.
     */
    public class TeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced, not copied, by updateTeachers; refreshTeacherBadges searches this same list.
         */
        public List<OwnTeacher> teachers;
        public final String source;
        @Nullable
        public PrimeLectureAdapter.ActionListener listener;

        public TeacherAdapter(String source, List<OwnTeacher> teachers,
                       @Nullable PrimeLectureAdapter.ActionListener actionListener) {
            this.source = source;
            this.teachers = teachers;
            this.listener = actionListener;
        }

        public void setListener(@Nullable PrimeLectureAdapter.ActionListener listener) {
            this.listener = listener;
        }

        public void updateTeachers(List<OwnTeacher> teachers) {
            // A size change reloads everything; with equal sizes items are compared position by
            // position.
            if (this.teachers.size() != teachers.size()) {
                //load all
                this.teachers = teachers;
                notifyDataSetChanged();
                return;
            }

            List<OwnTeacher> oldTeachers = this.teachers;
            this.teachers = teachers;
            // Sizes are equal here, so both bounds stop at the same index.
            for (int index = 0; index < oldTeachers.size() && index < teachers.size(); index ++) {
                OwnTeacher oldTeacher = oldTeachers.get(index);
                OwnTeacher newTeacher = teachers.get(index);
                Teacher newT = newTeacher.getTeacher();
                Teacher oldT = oldTeacher.getTeacher();
                // When presence matches and newT is non-null, oldT is non-null too, so comparing
                // ids is fine. A change in teacher presence, teacher id or new-task flag redraws
                // that position.
                if ((newT == null) != (oldT == null)
                        || (newT != null && newT.getId() != oldT.getId())
                        || newTeacher.isHasNewTask() != oldTeacher.isHasNewTask()) {
                    //load one
                    notifyItemChanged(index);
                    continue;
                }
                // The message count matters only when there is no new task, because the count
                // badge is hidden while the task indicator shows. Old [A msg 0, B msg 3] against
                // new [A msg 2, B msg 3] with equal ids and no tasks notifies position 0 only.
                if (!newTeacher.isHasNewTask() && newTeacher.getNewMsgCount() != oldTeacher.getNewMsgCount()) {
                    //load one
                    notifyItemChanged(index);
                }
            }
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_teacher_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Width is the screen width minus 30dp divided by splitNum; with more items than
            // splitNum the offset dimension is subtracted first. For 1080px at density 3 and
            // splitNum 4: (1080-90)/4 = 247px, or with offset 60, (990-60)/4 = 232px, using
            // integer division.
            int teacherWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30);
            int splitNum = holder.itemView.getResources().getInteger(R.integer.jpb_home_own_teacher_max_count);
            if (getItemCount() <= splitNum) {
                teacherWidth = teacherWidth / splitNum;
            } else {
                teacherWidth = (teacherWidth - holder.itemView.getResources().getDimensionPixelSize(R.dimen.jpb_home_own_teacher_offset)) / splitNum;
            }
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(teacherWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            OwnTeacher own = teachers.get(position);
            Teacher teacher  = own.getTeacher();
            ImageLoader.with(holder.itemView)
                    .load(teacher == null ? null : teacher.getAvatarUrl(DisplayUtils.dp2px(76), DisplayUtils.dp2px(76)))
                    .apply(new ImageOptions().circleCrop())
                    .into((ImageView) holder.itemView.findViewById(R.id.avatar));
            final boolean hasNewTask = own.isHasNewTask();
            final int newMsgCount = own.getNewMsgCount();
            ViewHelper helper = new ViewHelper(holder.itemView);

            // Only the first teacher's avatar is published as welcome anchor 1.
            if (position == 0) {
                View avatarView = helper.getView(R.id.avatar);
                WelcomeTipController controller = new WelcomeTipController(TeacherGroupHolder.this.activity);
                controller.publishAnchor(avatarView, 1);
            }

            helper.setText(R.id.subject, own.getTeacherShowName());
            // 新任务/新消息
            helper.setVisibility(R.id.task, hasNewTask ? View.VISIBLE : View.INVISIBLE);
            // 消息数
            helper.setText(R.id.message_count, newMsgCount < 100 ? String.valueOf(newMsgCount) : "99+");
            // The count badge shows only when there is no new task and the count is above zero; a
            // count of 150 reads 99+.
            helper.setVisibility(R.id.message_count, !hasNewTask && newMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
            // 学管标签
            helper.setVisibility(R.id.tag, own.isInCharge() ? View.VISIBLE : View.INVISIBLE);
            helper.setOnClickListener(R.id.avatar, view -> {
                // The listener is read at tap time, so setListener on a later bind applies to
                // holders that already exist.
                PrimeLectureAdapter.ActionListener listener = this.listener;
                if (listener != null) {
                    listener.onTeacherClick(own);
                }
                //把消息数置为0
                own.setNewMsgCount(0);
                // Zeroing the count on the model keeps the badge hidden on later rebinds and in
                // updateTeachers comparisons.
                helper.setVisibility(R.id.message_count, View.INVISIBLE);
                // Uses the count captured at bind time, not the one just zeroed.
                String hasMsg = newMsgCount > 0 ? "有新消息" : "无新消息";
                EventLogger.logEvent(60010045L, "course", source, "content", hasMsg);
                PageTracker.trackClick(TeacherGroupHolder.this.itemView.getContext(), "jpbhome.im");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            SVGAImageView svgaImageView = (SVGAImageView) helper.getView(R.id.task);
            // The task animation starts one second later, whether or not the task view is visible.
            svgaImageView.postDelayed(svgaImageView::startAnimation, 1000);
            String hasMsg = newMsgCount > 0 ? "有新消息" : "无新消息";
            // An exposure event is logged on every bind of a teacher item.
            EventLogger.logEvent(60010010L, "course", source, "content", hasMsg);
        }
    }

    public final void showOfflineNoticeTip(View anchorView, long noticeId) {
        // Shows a 233 by 64dp popup holding only an icon; being focusable and outside-touchable,
        // it is dismissed by tapping elsewhere.
        ImageView iconView = new ImageView(itemView.getContext());
        iconView.setImageResource(R.drawable.jpb_offline_notice_icon);
        iconView.setPadding(0,0,12, 0);
        PopupWindow popupWindow = new PopupWindow(iconView);
        // 设置PopupWindow的宽度和高度
        popupWindow.setWidth(DisplayUtils.dp2px(233));
        popupWindow.setHeight(DisplayUtils.dp2px(64));
        // 设置PopupWindow的焦点状态
        popupWindow.setFocusable(true);
        // 设置PopupWindow是否可以点击外部区域消失
        popupWindow.setOutsideTouchable(true);
        // The negative y offset lifts the popup 15dp so it overlaps the bottom of the anchor.
        popupWindow.showAsDropDown(anchorView, 0, -DisplayUtils.dp2px(15));

        //提示不再显示
        PrefUtils.put("com.vallenix.android.module.jingpinban.pref", "has_show_jpb_offline_notice_tip" + noticeId, true);
    }
}
