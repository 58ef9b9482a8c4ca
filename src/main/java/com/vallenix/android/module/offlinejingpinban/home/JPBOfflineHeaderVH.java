/*
 * Binds the header of the offline lecture home: the group chat entry, the notice entry and the
 * exclusive-teacher card. The constructor wires window insets and the syllabus click, then binds
 * the lecture once. bindLecture sets the red dots and click listeners, and each bind replaces the
 * previous listeners. Chat and notice clicks open screens through the ResultLauncher. When a chat
 * returns, reloadLecture fetches the lecture again and binds it anew. When the notice screen
 * returns, only the unread count is fetched again.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTaskHeaderBinding;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.module.notification_center.list.NoticeComment;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ResultLauncher;
import unnamed.ActivityValidator;
import unnamed.BindingViewHolder;
import java.util.function.Consumer;
import unnamed.InsetsListener;
import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import io.reactivex.Observable;
import unnamed.PrimeLectureApi;
import unnamed.RouteRequest;

public class JPBOfflineHeaderVH extends BindingViewHolder<JpbOfflineTaskHeaderBinding> {

    public JPBOfflineHeaderVH(@NonNull ViewGroup parent, Consumer<PrimeLecture> onLectureClick,
                              PrimeLecture lecture, ResultLauncher router) {
        super(parent, JpbOfflineTaskHeaderBinding.class);
        // The insets listener is attached, and the parent is asked to apply insets again so that
        // the listener receives the current values.
        itemView.setFitsSystemWindows(true);
        itemView.setOnApplyWindowInsetsListener(new InsetsListener());
        parent.requestApplyInsets();
        binding.syllabus.setOnClickListener(v -> {
            onLectureClick.accept(lecture);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bindLecture(lecture, router);
    }

    /**
     * The lecture is fetched again by id, and the header is bound again only on success. No
     * failure handler is overridden here.
     */
    public final void reloadLecture(PrimeLecture oldLecture, ResultLauncher router) {
        PrimeLectureApi.getInstance().getPrimeLecture(oldLecture.getId())
                .subscribe(new BaseRspObserver<PrimeLecture>() {
                    @Override
                    public void onSuccess(@NonNull PrimeLecture lecture) {
                        rebindLecture(JPBOfflineHeaderVH.this, lecture, router);
                    }
                });
    }

    public final void bindLecture(PrimeLecture lecture, ResultLauncher router) {
        // Binding stops when ActivityValidator.isAlive reports false for itemView, so a reload
        // that arrives late does not touch views.
        if (!ActivityValidator.isAlive(itemView)) {
            return;
        }
        PrimeLecture.GroupMessage groupMessage = lecture.getGroupMessage();
        // INVISIBLE rather than GONE keeps the dot's space when there is no new group message.
        int newGroupMessageVisibility = groupMessage != null && groupMessage.isHasNew() ? View.VISIBLE : View.INVISIBLE;
        binding.groupNotify.setVisibility(newGroupMessageVisibility);
        binding.group.setOnClickListener(v -> {
            // Without a group message the click only records the tracking event.
            if (groupMessage != null) {
                router.launch(v.getContext(),
                        RouterUtils.buildImChatRequest(groupMessage.getImTargetId(), 1),
                        (result) -> reloadLecture(lecture, router));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This is wrapped in a Runnable because it runs now and again each time the notice screen
        // returns. When there is no notice location, nothing is requested.
        Runnable updateNoticeRedDot = () -> {
            if (lecture.getNoticeLocation() != null) {
                PrimeLecture.NoticeLocation noticeLocation = lecture.getNoticeLocation();
                NoticeComment.subscribeIntegerResult(NoticeRealApi.getInstance().getNoticeUnreadCount(noticeLocation.location, noticeLocation.locationId),
                        redDotCount -> {
                            boolean hasNotice = redDotCount > 0;
                            binding.notificationNotify.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
                        });
            }
        };
        updateNoticeRedDot.run();
        binding.notification.setOnClickListener(v -> {
            PrimeLecture.NoticeLocation noticeLocation = lecture.getNoticeLocation();
            if (noticeLocation == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String notificationCenterUrl = String.format("/notices?location=%s&locationId=%s", noticeLocation.location, noticeLocation.locationId);
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setUrl(notificationCenterUrl);
            router.launch(v.getContext(), builder.build(),
                    result -> updateNoticeRedDot.run());
            // The dot is hidden straight away on click. The count fetched after returning decides
            // whether it shows again.
            binding.notificationNotify.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The teacher card is hidden when the teacher group is missing or its list is empty. This
        // also protects the get(0) call below.
        if (lecture.getExclusiveTeachers() == null || CollectionUtils.isEmpty(lecture.getExclusiveTeachers().getTeachers())) {
            binding.masterTeacher.setVisibility(View.GONE);
        } else {
            binding.masterTeacher.setVisibility(View.VISIBLE);
            // This picks the first teacher in charge, and falls back to the first teacher in the
            // list. blockingGet returns at once because fromIterable emits synchronously.
            OwnTeacher ownTeacher = Observable.fromIterable(lecture.getExclusiveTeachers().getTeachers())
                    .filter(OwnTeacher::isInCharge)
                    .first(lecture.getExclusiveTeachers().getTeachers().get(0))
                    .blockingGet();
            // The badge is capped: 42 shows "42" and 150 shows "99+". The line after hides it when
            // the count is 0.
            binding.messageCount.setText(ownTeacher.getNewMsgCount() < 100 ? String.valueOf(ownTeacher.getNewMsgCount()) : "99+");
            binding.message.setText(ownTeacher.getLatestMsg());
            binding.messageCount.setVisibility(ownTeacher.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
            if (ownTeacher.getTeacher() != null) {
                ImageLoader.load(binding.teacherAvatar, ownTeacher.getTeacher().getAvatarUrl(DisplayUtils.dp2px(76), DisplayUtils.dp2px(76)));
            }
            binding.masterTeacher.setOnClickListener(v -> {
                router.launch(v.getContext(),
                        RouterUtils.buildImChatRequest(ownTeacher.getTeacher() == null ? 0 : ownTeacher.getTeacher().getUserId(),
                                2), (result) -> reloadLecture(lecture, router));
                // The count is cleared locally so the badge hides before the reload bound after
                // the chat returns.
                ownTeacher.setNewMsgCount(0);
                binding.messageCount.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.teacherName.setText(ownTeacher.getTeacherShowName());
        }
    }

    /**
     * This static helper lets the anonymous observer in reloadLecture bind the holder again.
     */
    public static void rebindLecture(JPBOfflineHeaderVH vh, PrimeLecture lecture, ResultLauncher router) {
        vh.bindLecture(lecture, router);
    }
}
