/*
 * Supplies the offline mic-queue views: a landscape variant and a portrait variant, plus a factory
 * that picks between them. Both variants reuse their base classes but hide the countdown widget
 * and ignore count and deadline updates. A caller holding a MicViewProvider.ViewFactory calls
 * createMicView, then drives the returned view through its update methods.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.refact.webrtc.common.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.common.MicLandBaseView;

import unnamed.MicContract;
import unnamed.MicPortraitBaseView;
import unnamed.MicViewProvider;

/**
 * 离线模式的麦序View实现
 */
class MicView {

    static class LandMicView extends MicLandBaseView {

        public LandMicView(Context ctx, MicBasePresenter presenter, ViewGroup container) {
            super(ctx, presenter, container);
        }

        @Override
        public void updateSpeaker(Speaker curr, int count) {
            super.updateSpeaker(curr, count);
            // The hide runs after the base update, so whatever visibility the base class gives the
            // countdown is overridden with GONE on every speaker change.
            currMicUserArea.findViewById(R.id.mic_user_countdown).setVisibility(View.GONE);
        }

        /**
         * This is left empty, so count changes do nothing in this variant. Deadline changes below
         * are handled the same way.
         */
        @Override
        public void updateCount(int count) {

        }

        @Override
        public void updateDeadline(int deadline) {

        }
    }


    static class PortraitMicView extends MicPortraitBaseView {
        public PortraitMicView(Context context, final MicBasePresenter presenter) {
            super(context, presenter);
        }

        @Override
        public void updateSpeaker(Speaker curr, int count) {
            super.updateSpeaker(curr, count);
            // As in the landscape variant, the countdown is forced to GONE after each base speaker
            // update.
            currMicUserArea.findViewById(R.id.mic_user_countdown).setVisibility(View.GONE);
        }

        @Override
        public void updateCount(int count) {

        }

        @Override
        public void updateDeadline(int deadline) {

        }

    }


    static class MicViewFactory implements MicViewProvider.ViewFactory {

        /**
         * This context is shared by every view the factory creates.
         */
        private Context ctx;

        public MicViewFactory(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public MicContract.MicUserView createMicView(int status, boolean isFullScreen, MicBasePresenter presenter, ViewGroup musicLayoutTemp) {
            // The status argument is ignored and only isFullScreen decides. True gives the
            // landscape view built inside musicLayoutTemp. False gives the portrait view, which is
            // not given that container.
            return isFullScreen ? new LandMicView(ctx, presenter, musicLayoutTemp) : new PortraitMicView(ctx, presenter);
        }
    }
}
