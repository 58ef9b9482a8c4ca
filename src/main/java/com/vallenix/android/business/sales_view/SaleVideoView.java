package com.vallenix.android.business.sales_view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.vallenix.android.business.pay.R;

import unnamed.DataCallback;
import unnamed.ImageLoader;
import unnamed.SalesElementCallback;
import unnamed.ViewHelper;

/**
 * The player of a video element on a sales page: its cover until played, then the platform's video
 * view playing the element's video. One player follows one element as rows are recycled
 * (SalesLayoutView.VideoManager): {@link #attachTo} moves it into the row that shows the element.
 */
public class SaleVideoView extends FrameLayout {

    private final ImageView coverView;
    private VideoView videoView;
    private SalesLayoutView.Element element;
    private SalesElementCallback callback;
    private DataCallback<Boolean> fullScreenCallback;

    public SaleVideoView(Context context) {
        this(context, null);
    }

    public SaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideo(SalesLayoutView.Element element, SalesElementCallback callback) {
        this.element = element;
        this.callback = callback;
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        coverView.setVisibility(VISIBLE);
        ImageLoader.with(this).load(element.coverUrl).into(coverView);
    }

    /**
     * Puts this player in the row's player slot (taking it out of the row it was in); the slot's
     * view takes this player's place in that old row, so every row keeps a player slot.
     */
    public void attachTo(ViewHelper helper) {
        View slot = helper.getView(R.id.player);
        if (slot == this) {
            return;
        }
        ViewGroup oldRow = null;
        int oldIndex = -1;
        ViewGroup.LayoutParams oldParams = getLayoutParams();
        if (getParent() instanceof ViewGroup) {
            oldRow = (ViewGroup) getParent();
            oldIndex = oldRow.indexOfChild(this);
            oldRow.removeView(this);
        }
        if (slot != null && slot.getParent() instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) slot.getParent();
            int index = row.indexOfChild(slot);
            ViewGroup.LayoutParams params = slot.getLayoutParams();
            row.removeView(slot);
            setId(R.id.player);
            row.addView(this, index, params);
            if (oldRow != null) {
                oldRow.addView(slot, oldIndex, oldParams);
            }
        }
    }

    public View getCoverView() {
        return coverView;
    }

    public void setFullScreenCallback(DataCallback<Boolean> fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    public void play() {
        if (element == null || element.videoUrl == null) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoView.setVideoURI(Uri.parse(element.videoUrl));
        }
        coverView.setVisibility(GONE);
        videoView.start();
        if (callback != null) {
            callback.onVideoPlay(element);
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
