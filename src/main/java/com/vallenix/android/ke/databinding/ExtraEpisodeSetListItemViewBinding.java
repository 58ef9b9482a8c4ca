package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ke.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of extra_episode_set_list_item_view: one extra episode set's row (title,
 * episode count, "new"/update dot). The root must be a ConstraintLayout. bind either fills every
 * field or throws.
 */
public final class ExtraEpisodeSetListItemViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView episodeCount;

    @NonNull
    public final ImageView redDot;

    @NonNull
    public final TextView title;

    public ExtraEpisodeSetListItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView episodeCount,
            @NonNull ImageView redDot, @NonNull TextView title) {
        this.rootView = rootView;
        this.episodeCount = episodeCount;
        this.redDot = redDot;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtraEpisodeSetListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtraEpisodeSetListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extra_episode_set_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraEpisodeSetListItemViewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error below.
        int id;
        missingId: {
            id = R.id.episode_count;
            TextView episodeCount = rootView.findViewById(id);
            if (episodeCount == null) {
                break missingId;
            }

            id = R.id.red_dot;
            ImageView redDot = rootView.findViewById(id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ExtraEpisodeSetListItemViewBinding((ConstraintLayout) rootView, episodeCount, redDot, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
