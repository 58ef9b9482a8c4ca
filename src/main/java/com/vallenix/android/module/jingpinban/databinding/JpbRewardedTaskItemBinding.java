/*
 * Holds typed references to the views of the jpb_rewarded_task_item layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up ten child views by id, stops at the first one that is absent,
 * and otherwise hands them all, with the root, to the constructor. Each instance points at exactly
 * one inflated tree, and getRoot returns that tree's FrameLayout so it can be added to a screen or
 * list.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.rewardedtask.StepProgressView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbRewardedTaskItemBinding implements ViewBinding {
    /**
     * The root the layout was inflated into. bind casts whatever view it receives to FrameLayout,
     * so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final TextView award;

    @NonNull
    public final ConstraintLayout cardBg;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView progress;

    /**
     * Typed as SVGAImageView from the SVGA player library rather than a plain ImageView, so the
     * element under receive_award in the layout must be that class or a subclass, or the cast in
     * bind throws.
     */
    @NonNull
    public final SVGAImageView receiveAward;

    @NonNull
    public final TextView rule;

    /**
     * Typed as the module's own StepProgressView; the cast in bind assumes the layout declares
     * that class under the step id.
     */
    @NonNull
    public final StepProgressView step;

    @NonNull
    public final TextView title;

    /**
     * Only stores the references, with no lookups or checks, so a caller that builds the binding
     * directly instead of through bind must supply the matching views itself.
     */
    public JpbRewardedTaskItemBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
            @NonNull TextView award, @NonNull ConstraintLayout cardBg, @NonNull TextView desc,
            @NonNull TextView hint, @NonNull TextView progress, @NonNull SVGAImageView receiveAward,
            @NonNull TextView rule, @NonNull StepProgressView step, @NonNull TextView title) {
        this.rootView = rootView;
        this.action = action;
        this.award = award;
        this.cardBg = cardBg;
        this.desc = desc;
        this.hint = hint;
        this.progress = progress;
        this.receiveAward = receiveAward;
        this.rule = rule;
        this.step = step;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbRewardedTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbRewardedTaskItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build the root's layout
        // params from the parent's type without adding the root yet. Attaching is left to the next
        // step.
        View root = inflater.inflate(R.layout.jpb_rewarded_task_item, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbRewardedTaskItemBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id of the view that was not found.
        int id;
        // Labeled block: any null lookup breaks out to the error path below. Control cannot fall
        // off the end of the block, because its last statement returns.
        missingId: {
            id = R.id.action;
            TextView action = (TextView) rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            id = R.id.award;
            TextView award = (TextView) rootView.findViewById(id);
            if (award == null) {
                break missingId;
            }

            id = R.id.card_bg;
            ConstraintLayout cardBg = (ConstraintLayout) rootView.findViewById(id);
            if (cardBg == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = (TextView) rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = (TextView) rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = (TextView) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.receive_award;
            SVGAImageView receiveAward = (SVGAImageView) rootView.findViewById(id);
            if (receiveAward == null) {
                break missingId;
            }

            id = R.id.rule;
            TextView rule = (TextView) rootView.findViewById(id);
            if (rule == null) {
                break missingId;
            }

            id = R.id.step;
            StepProgressView step = (StepProgressView) rootView.findViewById(id);
            if (step == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new JpbRewardedTaskItemBinding((FrameLayout) rootView, action, award, cardBg,
                    desc, hint, progress, receiveAward, rule, step, title);
        }
        // getResourceName turns the int id into the resource's full name. For example, if title is
        // absent, the message ends with "id/title" rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
