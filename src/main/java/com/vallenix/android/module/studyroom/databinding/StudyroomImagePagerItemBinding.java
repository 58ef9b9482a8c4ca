/*
 * Binds the studyroom_image_pager_item layout: a ConstraintLayout root that holds an image view, a
 * ProgressBar and a video player view. inflate inflates the layout and passes the tree to bind,
 * which looks up the three children in the order image, loading, video. It returns a binding only
 * when all three exist, and otherwise throws with the resource name of the first one absent.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class StudyroomImagePagerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SelectableRoundedImageView image;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final FbVideoPlayerView video;

    /**
     * Only stores the references. bind supplies them after the null checks.
     */
    public StudyroomImagePagerItemBinding(@NonNull ConstraintLayout root,
            @NonNull SelectableRoundedImageView image,
            @NonNull ProgressBar loading,
            @NonNull FbVideoPlayerView video) {
        this.root = root;
        this.image = image;
        this.loading = loading;
        this.video = video;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomImagePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomImagePagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself. When attachToParent is true, addView
        // does it, so parent must then be non-null.
        View root = inflater.inflate(R.layout.studyroom_image_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomImagePagerItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves id pointing at the first absent child, which the code after the block
        // reports.
        missingId: {
            id = R.id.image;
            SelectableRoundedImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.video;
            // The implicit cast from findViewById throws ClassCastException if this id belongs to
            // a different view class.
            FbVideoPlayerView video = rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout, or this cast throws even after all three
            // lookups succeed.
            return new StudyroomImagePagerItemBinding((ConstraintLayout) rootView, image, loading,
                    video);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
