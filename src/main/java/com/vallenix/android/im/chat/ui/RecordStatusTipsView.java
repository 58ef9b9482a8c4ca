/*
 * A linear layout that switches between a recording state and a cancel state during voice
 * recording. init inflates its layout into itself and binds three child views. showRecordingTips
 * shows the animated recording image and the tip text and hides the cancel icon. hideRecordingTips
 * reverses those visibilities and stops the animation. Whether the animation is running decides if
 * showing again reloads the animation asset.
 */
package com.vallenix.android.im.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.im.R;
import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 录音相关提示
 */
public class RecordStatusTipsView extends FbLinearLayout {

    /**
     * Filled by ButterKnife.bind in init through RecordStatusTipsView_ViewBinding, and null before
     * that call.
     */
    @BindView
    SVGAImageView recordingView;
    @BindView
    TextView recordingTip;
    @BindView
    ImageView cancelView;

    public RecordStatusTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordStatusTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordStatusTipsView(Context context) {
        super(context);
    }

    /**
     * The layout must be inflated into this view before bind, because binding looks the child
     * views up by id under this view.
     */
    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.im_record_status_tips_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Can be called again while recording to change the tip text. Visibility and text are updated
     * on every call, but the animation is only loaded when it is not already running.
     */
    public void showRecordingTips(String tips) {
        recordingView.setVisibility(View.VISIBLE);
        recordingTip.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        recordingTip.setText(tips);

        // Only start the recording animation if it isn't already running
        if (!recordingView.isAnimating()) {
            // A new parser per call loads the asset. The result arrives in the callback, so the
            // animation starts asynchronously and not before this method returns.
            SVGAParser svgaParser = new SVGAParser(getContext());
            svgaParser.parse("im_recording.svga", new SVGAParser.ParseCompletion(){

                @Override public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    recordingView.setImageDrawable(svgaDrawable);
                    // A loop count of 9999 keeps the animation repeating until hideRecordingTips
                    // stops it.
                    recordingView.setLoops(9999);
                    // With clearsAfterStop set to false, the last drawn frame is kept after
                    // stopAnimation instead of being cleared.
                    recordingView.setClearsAfterStop(false);
                    recordingView.startAnimation();
                }

                @Override public void onError() {

                }
            });
        }
    }

    /**
     * After stopAnimation, isAnimating is false, so the next showRecordingTips parses the asset
     * and starts the animation again.
     */
    public void hideRecordingTips() {
        recordingView.setVisibility(View.GONE);
        recordingTip.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        recordingView.stopAnimation();
    }
}
