/*
 * Binds the R.layout.jpb_xuanke_yuyue_conflict_lecture tree to typed fields. inflate builds the
 * tree and passes its root to bind, which finds eight views by id in a fixed order. bind then
 * either builds the binding or throws, naming the first missing id.
 * JpbXuankeYuyueIntervalItemBinding.bind calls bind here once for each included copy of this
 * layout, passing that copy's root, so each lookup stays inside one copy.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeYuyueConflictLectureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RoundCornerButton actionButton;
    /**
     * arrow is held as a plain View, so its id may belong to any widget class.
     */
    @NonNull
    public final View arrow;
    /**
     * actionButton, contentBg and themeType are all typed RoundCornerButton, so the assignment in
     * bind throws ClassCastException if the layout declares another class for one of these ids.
     */
    @NonNull
    public final RoundCornerButton contentBg;
    @NonNull
    public final TextView themeDesc;
    @NonNull
    public final TextView themeName;
    @NonNull
    public final RoundCornerButton themeType;
    @NonNull
    public final ShadowLinearLayout warnTipContainer;
    @NonNull
    public final TextView warnTipText;

    public JpbXuankeYuyueConflictLectureBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            RoundCornerButton actionButton,
            @NonNull
            View arrow,
            @NonNull
            RoundCornerButton contentBg,
            @NonNull
            TextView themeDesc,
            @NonNull
            TextView themeName,
            @NonNull
            RoundCornerButton themeType,
            @NonNull
            ShadowLinearLayout warnTipContainer,
            @NonNull
            TextView warnTipText
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.arrow = arrow;
        this.contentBg = contentBg;
        this.themeDesc = themeDesc;
        this.themeName = themeName;
        this.themeType = themeType;
        this.warnTipContainer = warnTipContainer;
        this.warnTipText = warnTipText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueConflictLectureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueConflictLectureBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root that bind casts;
        // attaching is handled separately below.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_conflict_lecture, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueConflictLectureBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // The lookups follow the id order below. The first null breaks out with id still set to
        // that id, so at most one missing view is reported per call.
        missingId: {
            id = R.id.action_btn;
            RoundCornerButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.arrow;
            View arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.content_bg;
            RoundCornerButton contentBg = rootView.findViewById(id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.theme_desc;
            TextView themeDesc = rootView.findViewById(id);
            if (themeDesc == null) {
                break missingId;
            }

            id = R.id.theme_name;
            TextView themeName = rootView.findViewById(id);
            if (themeName == null) {
                break missingId;
            }

            id = R.id.theme_type;
            RoundCornerButton themeType = rootView.findViewById(id);
            if (themeType == null) {
                break missingId;
            }

            id = R.id.warn_tip_container;
            ShadowLinearLayout warnTipContainer = rootView.findViewById(id);
            if (warnTipContainer == null) {
                break missingId;
            }

            id = R.id.warn_tip_text;
            TextView warnTipText = rootView.findViewById(id);
            if (warnTipText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the root itself must be a
            // ConstraintLayout for this cast to work.
            return new JpbXuankeYuyueConflictLectureBinding((ConstraintLayout) rootView, actionButton,
                    arrow, contentBg, themeDesc, themeName, themeType, warnTipContainer, warnTipText);
        }
        // The failing numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
