package com.vallenix.android.module.video.refact.webrtc.offline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;

import unnamed.MicPresenter;
import unnamed.PortraitMicView;

/** The replay's mic pages. */
public final class ReplayMicView {

    private ReplayMicView() {
    }

    /** The mic page with the mic chart: the speakers on the page, the current one in the chart. */
    public static class LandMicView implements MicPresenter {
        public final TextView view;
        public final TextView chartView;

        public LandMicView(Context context, MicBasePresenter presenter, ViewGroup chartParent) {
            view = new TextView(context);
            view.setPadding(24, 24, 24, 24);
            if (chartParent != null) {
                chartView = new TextView(context);
                chartParent.addView(chartView);
            } else {
                chartView = null;
            }
            showRoom(presenter.getRoomInfo());
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void showRoom(RoomInfo roomInfo) {
            view.setText(PortraitMicView.speakers(roomInfo));
            if (chartView != null) {
                boolean speaking = roomInfo != null && roomInfo.getCurrSpeaker() != null;
                chartView.setVisibility(speaking ? View.VISIBLE : View.GONE);
                chartView.setText(speaking ? roomInfo.getCurrSpeaker().getName() : "");
            }
        }
    }
}
