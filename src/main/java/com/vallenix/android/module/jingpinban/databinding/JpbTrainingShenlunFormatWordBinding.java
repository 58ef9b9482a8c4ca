/*
 * Binds a layout holding a word tree list under a title bar. inflate builds the tree from the
 * layout resource, may add it to a parent, and passes the root to bind. bind resolves nine child
 * views by ID and packs them with the root into a holder with final fields. These cover the two
 * back icons, the header background, the divider, the scroll view, the RecyclerView and both title
 * views. Nothing is re-queried after bind, so a new view tree needs a new binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingShenlunFormatWordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backDark;

    @NonNull
    public final ImageView backWhite;

    /**
     * Typed as plain View, so any view class under head_bg satisfies the lookup.
     */
    @NonNull
    public final View headBg;

    @NonNull
    public final RoundCornerShadowLayout roundCornerDivider;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Only located by bind; no adapter or layout manager is set on it here.
     */
    @NonNull
    public final RecyclerView shenlunWordTreeList;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final TextView titlebarTitle;

    public JpbTrainingShenlunFormatWordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backDark, @NonNull ImageView backWhite, @NonNull View headBg,
            @NonNull RoundCornerShadowLayout roundCornerDivider,
            @NonNull NestedScrollView scrollView, @NonNull RecyclerView shenlunWordTreeList,
            @NonNull TextView title, @NonNull FrameLayout titleBar,
            @NonNull TextView titlebarTitle) {
        this.rootView = rootView;
        this.backDark = backDark;
        this.backWhite = backWhite;
        this.headBg = headBg;
        this.roundCornerDivider = roundCornerDivider;
        this.scrollView = scrollView;
        this.shenlunWordTreeList = shenlunWordTreeList;
        this.title = title;
        this.titleBar = titleBar;
        this.titlebarTitle = titlebarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false: a given parent only shapes layout params, and addView below
        // handles attaching, so bind always gets the layout root.
        View root = inflater.inflate(R.layout.jpb_training_shenlun_format_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment precedes its lookup, so a break reports the first missing view in
        // this order; e.g. if back_dark and back_white exist but head_bg does not, the exception
        // names head_bg and the six later lookups are skipped.
        missingId: {
            id = R.id.back_dark;
            ImageView backDark = rootView.findViewById(id);
            if (backDark == null) {
                break missingId;
            }

            id = R.id.back_white;
            ImageView backWhite = rootView.findViewById(id);
            if (backWhite == null) {
                break missingId;
            }

            id = R.id.head_bg;
            View headBg = rootView.findViewById(id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.round_corner_divider;
            // The assignment casts to RoundCornerShadowLayout, so a different view class under
            // this ID throws ClassCastException rather than the missing-view exception.
            RoundCornerShadowLayout roundCornerDivider = rootView.findViewById(id);
            if (roundCornerDivider == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.shenlun_word_tree_list;
            RecyclerView shenlunWordTreeList = rootView.findViewById(id);
            if (shenlunWordTreeList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titlebar_title;
            TextView titlebarTitle = rootView.findViewById(id);
            if (titlebarTitle == null) {
                break missingId;
            }

            // Only reached once all nine views are found; the root must be a ConstraintLayout for
            // this cast.
            return new JpbTrainingShenlunFormatWordBinding((ConstraintLayout) rootView, backDark,
                    backWhite, headBg, roundCornerDivider, scrollView, shenlunWordTreeList, title,
                    titleBar, titlebarTitle);
        }
        // Turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
