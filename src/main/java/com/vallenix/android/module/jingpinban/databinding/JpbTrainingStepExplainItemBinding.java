/*
 * Binds a step explanation item layout that combines a video player, a WebView and text views.
 * inflate builds the view tree from the resource, may add it to a parent, and passes the root to
 * bind. bind looks up six children by ID and throws if any is absent. It then stores them with the
 * root in a holder with final fields.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingStepExplainItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView stepTitle;

    @NonNull
    public final TextView toStudy;

    /**
     * bind only locates this player and sets nothing on it.
     */
    @NonNull
    public final FbVideoPlayerView video;

    @NonNull
    public final CardView videoWrapper;

    /**
     * Located but not loaded; bind sets no content or settings on the WebView.
     */
    @NonNull
    public final WebView webview;

    public JpbTrainingStepExplainItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView hint, @NonNull TextView stepTitle, @NonNull TextView toStudy,
            @NonNull FbVideoPlayerView video, @NonNull CardView videoWrapper,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.hint = hint;
        this.stepTitle = stepTitle;
        this.toStudy = toStudy;
        this.video = video;
        this.videoWrapper = videoWrapper;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingStepExplainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingStepExplainItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only yields layout params; the addView below
        // attaches the root, and bind always receives the layout root.
        View root = inflater.inflate(R.layout.jpb_training_step_explain_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingStepExplainItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first missing ID; e.g. with
        // hint, step_title and to_study found but video absent, the message names video, and
        // video_wrapper and webview are never searched.
        missingId: {
            id = R.id.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.step_title;
            TextView stepTitle = rootView.findViewById(id);
            if (stepTitle == null) {
                break missingId;
            }

            id = R.id.to_study;
            TextView toStudy = rootView.findViewById(id);
            if (toStudy == null) {
                break missingId;
            }

            id = R.id.video;
            // The assignment casts to FbVideoPlayerView, so another view class under this ID
            // throws ClassCastException rather than the missing-view exception.
            FbVideoPlayerView video = rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_wrapper;
            CardView videoWrapper = rootView.findViewById(id);
            if (videoWrapper == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root must be a ConstraintLayout or
            // this cast throws.
            return new JpbTrainingStepExplainItemBinding((ConstraintLayout) rootView, hint,
                    stepTitle, toStudy, video, videoWrapper, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
