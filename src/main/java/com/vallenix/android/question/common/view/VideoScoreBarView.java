package com.vallenix.android.question.common.view;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;

/** Under a paper's analysis video: whether a member may watch it whole. */
public class VideoScoreBarView extends TextView {

    public VideoScoreBarView(Context context) {
        super(context);
    }

    public void bind(Episode episode, Boolean isVip) {
        setText(Boolean.TRUE.equals(isVip) ? "会员可观看完整解析视频" : "开通会员观看完整解析视频");
    }

    public void bindEpisode(Episode episode, Boolean isVip) {
        bind(episode, isVip);
    }
}
