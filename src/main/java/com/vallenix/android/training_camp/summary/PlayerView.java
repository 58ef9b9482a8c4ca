/*
 * Video player view that keeps the URL passed to setVideo, so a long press on the big play button
 * can hand that URL to an external player. Detach and visibility changes reach the base player
 * only while its Activity is finishing; at any other time they leave the player as it is.
 */
package com.vallenix.android.training_camp.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import com.vallenix.android.videoplayer.FbVideoPlayerView.VideoListener;

public class PlayerView extends FbVideoPlayerView {
    public String videoUrl;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViewById(R.id.video_play_big).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false and leaves the press unhandled when no URL is set or when starting
                // the intent throws, for example because no app handles it.
                if (TextUtils.isEmpty(videoUrl)) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                    getContext().startActivity(intent);
                }catch (Exception e){
                    return false;
                }
                return true;
            }
        });
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // getContext() must be an Activity here, or the cast throws ClassCastException.
        if(((Activity)getContext()).isFinishing()) {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if(((Activity)getContext()).isFinishing()) {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void setVideo(String videoLogId, String videoUrl, int prize, VideoListener videoListener) {
        super.setVideo(videoLogId, videoUrl, prize, videoListener);
        // The URL is stored only after the base setVideo returns, so if the base call throws, the
        // old URL stays.
        this.videoUrl = videoUrl;
    }
}
