/*
 * Gives typed access to the views of the camp_home_trial_join_camp_dialog layout. The inflate
 * methods build the layout and hand its root to bind. bind finds five children by ID in a fixed
 * order, from join_trial_camp to trial_content. It returns a binding that holds all five, or
 * throws an exception naming the first ID it could not find.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class CampHomeTrialJoinCampDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ShadowButton joinTrialCamp;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView topBg;
    @NonNull
    public final Space topBgTop;
    @NonNull
    public final TextView trialContent;

    /**
     * Each lookup stores its ID in id before searching, so a missing view is reported by its own
     * ID. For example, if join_trial_camp and title are found but top_bg is not, the exception
     * names top_bg, and top_bg_top and trial_content are never looked up. A view of the wrong
     * class fails at its cast with ClassCastException.
     */
    @NonNull
    public static CampHomeTrialJoinCampDialogBinding bind(@NonNull View view) {
        int id = R.id.join_trial_camp;
        ShadowButton joinTrialCamp = (ShadowButton) view.findViewById(id);
        if (joinTrialCamp != null) {
            id = R.id.title;
            TextView title = (TextView) view.findViewById(id);
            if (title != null) {
                id = R.id.top_bg;
                ImageView topBg = (ImageView) view.findViewById(id);
                if (topBg != null) {
                    id = R.id.top_bg_top;
                    Space topBgTop = (Space) view.findViewById(id);
                    if (topBgTop != null) {
                        id = R.id.trial_content;
                        TextView trialContent = (TextView) view.findViewById(id);
                        if (trialContent != null) {
                            // Reached only when all five lookups succeed; the cast requires the
                            // layout's top view to be a FrameLayout.
                            return new CampHomeTrialJoinCampDialogBinding((FrameLayout) view, joinTrialCamp, title, topBg, topBgTop, trialContent);
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through the nested ifs to this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CampHomeTrialJoinCampDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public CampHomeTrialJoinCampDialogBinding(@NonNull FrameLayout rootView, @NonNull ShadowButton joinTrialCamp, @NonNull TextView title, @NonNull ImageView topBg, @NonNull Space topBgTop, @NonNull TextView trialContent) {
        this.rootView = rootView;
        this.joinTrialCamp = joinTrialCamp;
        this.title = title;
        this.topBg = topBg;
        this.topBgTop = topBgTop;
        this.trialContent = trialContent;
    }

    /**
     * The layout is always inflated with attachToRoot false, so the root can be bound before it is
     * added. When viewGroup is given, it only supplies layout params. Passing attachToParent as
     * true needs a non-null viewGroup, because addView is called on it.
     */
    @NonNull
    public static CampHomeTrialJoinCampDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_trial_join_camp_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
