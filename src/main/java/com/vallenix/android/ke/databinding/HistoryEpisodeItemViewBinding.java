package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.ke.R;

/**
 * Typed handles to the views of history_episode_item_view: one row of the watch history (the
 * episode with its teacher and watch status, its content and course, its handout and a badge). The
 * root must be a LinearLayout. bind either fills every field or throws.
 */
public final class HistoryEpisodeItemViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout badgeContainer;

    @NonNull
    public final View badgeHighlight;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView courseName;

    @NonNull
    public final LinearLayout episodeContainer;

    @NonNull
    public final TextView episodeTitle;

    @NonNull
    public final LinearLayout materialContainer;

    @NonNull
    public final ImageView materialIcon;

    @NonNull
    public final TextView materialText;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final TextView teacherName;

    @NonNull
    public final TextView watchStatus;

    public HistoryEpisodeItemViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout badgeContainer, @NonNull View badgeHighlight, @NonNull TextView badgeText, @NonNull LinearLayout contentContainer, @NonNull TextView contentTitle, @NonNull TextView courseName, @NonNull LinearLayout episodeContainer, @NonNull TextView episodeTitle, @NonNull LinearLayout materialContainer, @NonNull ImageView materialIcon, @NonNull TextView materialText, @NonNull ImageView teacherAvatar, @NonNull TextView teacherName, @NonNull TextView watchStatus) {
        this.rootView = rootView;
        this.badgeContainer = badgeContainer;
        this.badgeHighlight = badgeHighlight;
        this.badgeText = badgeText;
        this.contentContainer = contentContainer;
        this.contentTitle = contentTitle;
        this.courseName = courseName;
        this.episodeContainer = episodeContainer;
        this.episodeTitle = episodeTitle;
        this.materialContainer = materialContainer;
        this.materialIcon = materialIcon;
        this.materialText = materialText;
        this.teacherAvatar = teacherAvatar;
        this.teacherName = teacherName;
        this.watchStatus = watchStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryEpisodeItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_episode_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryEpisodeItemViewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error below.
        int id;
        missingId: {
            id = R.id.badge_container;
            LinearLayout badgeContainer = rootView.findViewById(id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = R.id.badge_highlight;
            View badgeHighlight = rootView.findViewById(id);
            if (badgeHighlight == null) {
                break missingId;
            }

            id = R.id.badge_text;
            TextView badgeText = rootView.findViewById(id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content_title;
            TextView contentTitle = rootView.findViewById(id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.course_name;
            TextView courseName = rootView.findViewById(id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.episode_container;
            LinearLayout episodeContainer = rootView.findViewById(id);
            if (episodeContainer == null) {
                break missingId;
            }

            id = R.id.episode_title;
            TextView episodeTitle = rootView.findViewById(id);
            if (episodeTitle == null) {
                break missingId;
            }

            id = R.id.material_container;
            LinearLayout materialContainer = rootView.findViewById(id);
            if (materialContainer == null) {
                break missingId;
            }

            id = R.id.material_icon;
            ImageView materialIcon = rootView.findViewById(id);
            if (materialIcon == null) {
                break missingId;
            }

            id = R.id.material_text;
            TextView materialText = rootView.findViewById(id);
            if (materialText == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.teacher_name;
            TextView teacherName = rootView.findViewById(id);
            if (teacherName == null) {
                break missingId;
            }

            id = R.id.watch_status;
            TextView watchStatus = rootView.findViewById(id);
            if (watchStatus == null) {
                break missingId;
            }

            return new HistoryEpisodeItemViewBinding((LinearLayout) rootView, badgeContainer, badgeHighlight, badgeText, contentContainer, contentTitle, courseName, episodeContainer, episodeTitle, materialContainer, materialIcon, materialText, teacherAvatar, teacherName, watchStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
