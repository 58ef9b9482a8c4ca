package com.vallenix.android.module.video.play.page.common.lottery;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.data.BizAttr;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import unnamed.LiveBarView;

/** A lottery the teacher runs in the room (the room's "lottery" attribute): its word over the video. */
public class LotteryComponent implements LiveBarView {
    public static final String KEY_LOTTERY = "lottery";
    public final int pageType;
    public final Episode episode;
    public final TextView lotteryView;

    public LotteryComponent(int pageType, Episode episode, LiveEngine engine, ViewGroup overlay) {
        this.pageType = pageType;
        this.episode = episode;
        lotteryView = new TextView(overlay.getContext());
        lotteryView.setTextColor(0xFFFFC700);
        lotteryView.setVisibility(View.GONE);
        overlay.addView(lotteryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                String lottery = null;
                if (roomInfo.bizAttrs != null) {
                    for (BizAttr attr : roomInfo.bizAttrs) {
                        if (KEY_LOTTERY.equals(attr.key)) {
                            lottery = attr.value;
                        }
                    }
                }
                lotteryView.setVisibility(lottery == null ? View.GONE : View.VISIBLE);
                lotteryView.setText(lottery == null ? "" : "抽奖：" + lottery);
            }
        });
    }
}
