/*
 * Gives typed access to the views of the jpb_home_activity layout. The two inflate methods build
 * the view tree from that layout and hand its root to bind. bind looks up each child it needs by
 * ID in a fixed order, stops at the first one that is absent and throws a NullPointerException
 * naming it, and otherwise passes all references to the constructor. Every field is final and set
 * once, so a binding describes the single tree it was built from.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbHomeActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendarFloat;

    /**
     * Same object as rootView: bind fills it by casting the root view rather than by an ID lookup,
     * so it has no entry in the missing-ID checks.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final Space contentAnchor;

    @NonNull
    public final SVGAImageView jpbIntro;

    @NonNull
    public final ConstraintLayout jpbLoading;

    @NonNull
    public final ImageView searchFilterEntry;

    @NonNull
    public final TextView studyTitle;

    @NonNull
    public final FrameLayout titleBackToday;

    @NonNull
    public final ImageView titleBackTodayIcon;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final View titleBarShadow;

    @NonNull
    public final ImageView userAvatar;

    /**
     * Only stores the references; no lookups or checks happen here, so a binding built directly
     * rather than through bind is only as correct as the views passed in.
     */
    public JpbHomeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView calendarFloat,
            @NonNull ConstraintLayout root, @NonNull FrameLayout content, @NonNull Space contentAnchor,
            @NonNull SVGAImageView jpbIntro, @NonNull ConstraintLayout jpbLoading,
            @NonNull ImageView searchFilterEntry, @NonNull TextView studyTitle,
            @NonNull FrameLayout titleBackToday, @NonNull ImageView titleBackTodayIcon,
            @NonNull ConstraintLayout titleBar, @NonNull View titleBarShadow,
            @NonNull ImageView userAvatar) {
        this.rootView = rootView;
        this.calendarFloat = calendarFloat;
        this.root = root;
        this.content = content;
        this.contentAnchor = contentAnchor;
        this.jpbIntro = jpbIntro;
        this.jpbLoading = jpbLoading;
        this.searchFilterEntry = searchFilterEntry;
        this.studyTitle = studyTitle;
        this.titleBackToday = titleBackToday;
        this.titleBackTodayIcon = titleBackTodayIcon;
        this.titleBar = titleBar;
        this.titleBarShadow = titleBarShadow;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes have no parent to build layout params
        // from, and the caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to create the root's layout params; attaching is
        // left to the explicit addView below, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_home_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbHomeActivityBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID in id before calling findViewById. When a lookup returns null
        // and the code breaks out of the labelled block, id still holds the ID that failed, so the
        // error can name it.
        int id;
        missingId: {
            id = R.id.calendar_float;
            ImageView calendarFloat = rootView.findViewById(id);
            if (calendarFloat == null) {
                break missingId;
            }

            // The root is cast only after the first lookup succeeds; a root view that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-ID error.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.content;
            FrameLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_anchor;
            Space contentAnchor = rootView.findViewById(id);
            if (contentAnchor == null) {
                break missingId;
            }

            id = R.id.jpb_intro;
            SVGAImageView jpbIntro = rootView.findViewById(id);
            if (jpbIntro == null) {
                break missingId;
            }

            id = R.id.jpb_loading;
            ConstraintLayout jpbLoading = rootView.findViewById(id);
            if (jpbLoading == null) {
                break missingId;
            }

            id = R.id.search_filter_entry;
            ImageView searchFilterEntry = rootView.findViewById(id);
            if (searchFilterEntry == null) {
                break missingId;
            }

            id = R.id.study_title;
            TextView studyTitle = rootView.findViewById(id);
            if (studyTitle == null) {
                break missingId;
            }

            id = R.id.title_back_today;
            FrameLayout titleBackToday = rootView.findViewById(id);
            if (titleBackToday == null) {
                break missingId;
            }

            id = R.id.title_back_today_icon;
            ImageView titleBackTodayIcon = rootView.findViewById(id);
            if (titleBackTodayIcon == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_shadow;
            View titleBarShadow = rootView.findViewById(id);
            if (titleBarShadow == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            ImageView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            return new JpbHomeActivityBinding((ConstraintLayout) rootView, calendarFloat, root,
                    content, contentAnchor, jpbIntro, jpbLoading, searchFilterEntry, studyTitle, titleBackToday,
                    titleBackTodayIcon, titleBar, titleBarShadow, userAvatar);
        }
        // Example: if calendar_float and content are found but content_anchor is not, id holds
        // R.id.content_anchor, and getResourceName turns it into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
