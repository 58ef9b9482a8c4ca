/*
 * Supplies portrait and landscape versions of the mic-control item for the live player.
 * MicViewFactory picks one from isLand. Both versions share the static helpers in PortMicView:
 * updateMicButton sets the mic button's background, label and click action for a status code.
 * showApplyTip shows or updates one shared tip dialog while an application to speak is queued or
 * granted. Clicks are passed on to the presenter, which must be a MicPresenter, and each click is
 * then reported to SensorsData click tracking.
 */
package com.vallenix.android.module.video.refact.webrtc.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.refact.webrtc.common.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.common.MicLandBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.UserSession;
import unnamed.MicBaseView;
import unnamed.MicItems;
import unnamed.MicViewFactories;
import unnamed.TipDialog;

public class MicView {

    static class PortMicView extends MicBaseView {
        /**
         * One dialog shared by every portrait and landscape item, so tips from either orientation
         * update the same dialog instead of stacking new ones. It keeps the activity it was last
         * built with.
         */
        private static TipDialog dialog;

        public PortMicView(Context context, MicBasePresenter presenter) {
            super(context, presenter);
        }

        @Override
        public void bindSpeaker(Speaker speaker, int index) {
            super.bindSpeaker(speaker, index);

            // 仅当前用户自己可以点击切换视频
            View videoState = currMicUserArea.findViewById(R.id.mic_user_video_state);

            // Only the current user's own tile gets a listener. Other tiles have theirs removed,
            // which also drops a listener left from an earlier bind of the same view.
            boolean isCurrentUser = UserSession.isCurrentUser(speaker.getId());
            if (isCurrentUser) {
                videoState.setOnClickListener(v -> onVideoStateClicked(speaker, v));
            } else {
                videoState.setOnClickListener(null);
            }
        }

        /**
         * Requests the opposite of the speaker's video state as read at click time. For example,
         * with video open the request is setVideoOpen(false).
         */
        private void onVideoStateClicked(Speaker speaker, View view) {
            ((MicPresenter) presenter).setVideoOpen(!speaker.isVideoOpen());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void showMicTip(int status) {
            showApplyTip((FbActivity) activity, status);
        }

        @Override
        public void updateMicStatus(int status) {
            updateMicButton(micStatusBtn, status, presenter);
        }

        // 按麦克风状态设置按钮的样式、文字和点击行为
        static void updateMicButton(TextView btn, int status, MicBasePresenter presenter) {
            // The cast runs before the switch, so a presenter that is not a MicPresenter throws
            // ClassCastException even for statuses that set no listener.
            MicPresenter p = (MicPresenter) presenter;
            switch (status) {
                // Statuses 0 and 1 show "speaking disabled" on the closed background with no click
                // action.
                case 0:
                case 1:
                    btn.setBackgroundResource(R.drawable.video_mic_btn_close);
                    btn.setText("禁止发言");
                    btn.setOnClickListener(null);
                    break;
                case 10:  // 申请发言按钮样式
                    btn.setBackgroundResource(R.drawable.video_mic_btn_open);
                    btn.setText("申请发言");
                    btn.setOnClickListener(v -> onApplyClick(p, v));
                    break;
                // Statuses 11 and 12 share the "quit speaking" button, which calls quitMic. Only
                // showApplyTip treats them differently.
                case 11:
                case 12:
                    btn.setBackgroundResource(R.drawable.video_mic_btn_approved);
                    btn.setText("退出发言");
                    btn.setOnClickListener(v -> onCancelApplyClick(p, v));
                    break;
                // Status 2 shows "muted". Its click is only tracked and changes nothing.
                case 2:
                    btn.setBackgroundResource(R.drawable.video_mic_btn_close);
                    btn.setText("被禁言");
                    btn.setOnClickListener(v -> onBannedClick(v));
                    break;
                case 20: // 自由择麦，开麦按钮
                    btn.setBackgroundResource(R.drawable.video_mic_btn_freemic_open);
                    btn.setText(SpanUtils.with(btn)
                                    .appendImage(R.drawable.video_mic_queue_mine_mic_open)
                                    .append("开麦")
                                    .appendSpace(2)
                                    .create()
                    );
                    // The click only changes the mute state. The button itself is restyled only by
                    // a later call with the new status.
                    btn.setOnClickListener(v -> onOpenMicClick(p, v));
                    break;
                case 21: // 自由择麦，关麦按钮
                    btn.setBackgroundResource(R.drawable.video_mic_btn_freemic_close);
                    btn.setText(SpanUtils.with(btn)
                                    .appendImage(R.drawable.video_mic_queue_mine_mic_close)
                                    .appendSpace(2)
                                    .append("关麦")
                                    .appendSpace(2)
                                    .create()
                    );
                    btn.setOnClickListener(v -> onCloseMicClick(p, v));
                    break;
                // Any other status leaves the button's earlier background, label and listener in
                // place.
                default:
                    break;
            }
        }

        private static void onApplyClick(MicPresenter p, View v) {
            p.applyMic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static void onCancelApplyClick(MicPresenter p, View v) {
            p.quitMic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static void onBannedClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static void onOpenMicClick(MicPresenter p, View v) {
            p.setMicMuted(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static void onCloseMicClick(MicPresenter p, View v) {
            p.setMicMuted(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Only statuses 11 and 12 show a tip. Any other status leaves an open dialog as it is.
         */
        static void showApplyTip(FbActivity activity, int status) {
            switch (status) {
                case 11:
                    // While the shared dialog is still showing, only its text is swapped. For
                    // example, status 11 and then 12 turns "Applied to speak, queuing..." into
                    // "It's your turn to speak" in the same dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.updateContent("", "已申请发言，排队中...");
                        return;
                    }
                    dialog = new TipDialog.Builder(activity, activity.getDialogManager())
                            .setMessage("已申请发言，排队中...")
                            .build();
                    dialog.show();
                    break;
                case 12:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.updateContent("", "该你发言了");
                        break;
                    }
                    dialog = new TipDialog.Builder(activity, activity.getDialogManager())
                            .setMessage("该你发言了")
                            .build();
                    dialog.show();
                    break;
            }
        }

    }

    /**
     * The landscape item, built inside the given ViewGroup. It reuses the portrait helpers, so
     * both orientations style the button and show tips the same way.
     */
    static class LandMicView extends MicLandBaseView {
        public LandMicView(Context context, MicBasePresenter presenter, ViewGroup viewGroup) {
            super(context, presenter, viewGroup);
        }

        @Override
        public void showMicTip(int status) {
            PortMicView.showApplyTip((FbActivity) activity, status);
        }

        @Override
        public void updateMicStatus(int status) {
            PortMicView.updateMicButton(micStatusBtn, status, presenter);
        }

        @Override
        public void bindSpeaker(Speaker speaker, int index) {
            super.bindSpeaker(speaker, index);

            // 仅当前用户自己可以点击切换视频
            View videoState = currMicUserArea.findViewById(R.id.mic_user_video_state);
            // Same rule as the portrait item: only the current user's own tile can toggle video,
            // and other tiles have any earlier listener removed.
            boolean isCurrentUser = UserSession.isCurrentUser(speaker.getId());
            if (isCurrentUser) {
                videoState.setOnClickListener(v -> onVideoStateClicked(speaker, v));
            } else {
                videoState.setOnClickListener(null);
            }
        }

        private void onVideoStateClicked(Speaker speaker, View view) {
            ((MicPresenter) presenter).setVideoOpen(!speaker.isVideoOpen());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Keeps the Context it is given and passes it to every item it creates.
     */
    public static class MicViewFactory implements MicViewFactories.Factory {
        private Context context;

        public MicViewFactory(Context context) {
            this.context = context;
        }

        @Override
        public MicItems.Item createItem(int viewType, boolean isLand,
                                        MicBasePresenter presenter, ViewGroup parentView) {
            // viewType is not used here, so only isLand decides the item class. parentView is
            // passed only to the landscape item.
            if (isLand) {
                return new LandMicView(context, presenter, parentView);
            } else {
                return new PortMicView(context, presenter);
            }
        }
    }
}
