/*
 * Binds the R.layout.jpb_xuanke_yuyue_activity tree to typed fields. inflate builds the tree and
 * hands its root to bind, which looks up nine views by id in a fixed order and stores them with
 * the ConstraintLayout root. Two of those views are included blocks, and each is wrapped in its
 * own binding class, whose bind checks that block's inner views. Callers either use inflate, or
 * call bind on a tree they already inflated; getRoot then returns the root that was given to bind.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set only by the constructor, so a binding keeps the same views for its
 * whole life.
 */
public final class JpbXuankeYuyueActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RecyclerView dayTimeList;
    /**
     * Views inside the intervals_item block are reached through this nested binding, not through
     * fields of this class.
     */
    @NonNull
    public final JpbXuankeYuyueIntervalItemBinding intervalsItem;
    @NonNull
    public final RoundCornerButton submitButton;
    @NonNull
    public final FrameLayout submitBtnContainer;
    @NonNull
    public final JpbXuankeYuyueThemeLectureSummaryBinding themeLectureSummary;
    @NonNull
    public final TextView title;
    @NonNull
    public final ShadowFrameLayout titleBar;

    public JpbXuankeYuyueActivityBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            ImageView backButton,
            @NonNull
            ImageView closeButton,
            @NonNull
            RecyclerView dayTimeList,
            @NonNull
            JpbXuankeYuyueIntervalItemBinding intervalsItem,
            @NonNull
            RoundCornerButton submitButton,
            @NonNull
            FrameLayout submitBtnContainer,
            @NonNull
            JpbXuankeYuyueThemeLectureSummaryBinding themeLectureSummary,
            @NonNull
            TextView title,
            @NonNull
            ShadowFrameLayout titleBar
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.dayTimeList = dayTimeList;
        this.intervalsItem = intervalsItem;
        this.submitButton = submitButton;
        this.submitBtnContainer = submitBtnContainer;
        this.themeLectureSummary = themeLectureSummary;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root itself, which bind
        // casts to ConstraintLayout; with true and a parent, inflate would return the parent
        // instead.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_activity, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueActivityBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Each step stores its id before the lookup, so after a break id holds the one that
        // failed. For example, if back and title are both absent, only back is reported, because
        // the lookups stop at the first null.
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.day_time_list;
            RecyclerView dayTimeList = rootView.findViewById(id);
            if (dayTimeList == null) {
                break missingId;
            }

            id = R.id.intervals_item;
            View intervalsItem = rootView.findViewById(id);
            if (intervalsItem == null) {
                break missingId;
            }
            // The included view is bound here, before submit_btn is looked up, so a missing inner
            // view throws its own error first and the remaining outer ids are not checked.
            JpbXuankeYuyueIntervalItemBinding binding_intervalsItem = JpbXuankeYuyueIntervalItemBinding.bind(intervalsItem);

            id = R.id.submit_btn;
            RoundCornerButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.submit_btn_container;
            FrameLayout submitBtnContainer = rootView.findViewById(id);
            if (submitBtnContainer == null) {
                break missingId;
            }

            id = R.id.theme_lecture_summary;
            View themeLectureSummary = rootView.findViewById(id);
            if (themeLectureSummary == null) {
                break missingId;
            }
            JpbXuankeYuyueThemeLectureSummaryBinding binding_themeLectureSummary = JpbXuankeYuyueThemeLectureSummaryBinding.bind(themeLectureSummary);

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ShadowFrameLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so bind works only when the top view is a
            // ConstraintLayout.
            return new JpbXuankeYuyueActivityBinding((ConstraintLayout) rootView, backButton, closeButton,
                    dayTimeList, binding_intervalsItem, submitButton, submitBtnContainer,
                    binding_themeLectureSummary, title, titleBar);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
