/*
 * Binds the studyroom_home_self_service_fragment layout: a root ConstraintLayout plus twenty-three
 * child views. They include ConstraintLayout Group and Barrier helpers, a Switch with a
 * RoundCornerShadowLayout field beside it, a ProgressBar and ten-place and one-place TextViews for
 * hours, minutes and seconds. Callers get an instance from inflate, which inflates the layout and
 * may attach it, or from bind on a tree they already hold. Either way, bind checks every id in a
 * fixed order and fails with the resource name of the first missing one. After construction the
 * references never change.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds final, non-null references only. It keeps no listeners or state, so a new binding is
 * needed whenever the view tree is inflated again.
 */
public final class StudyroomHomeSelfServiceFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View action;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionText;

    /**
     * A nested ConstraintLayout separate from root. findViewById searches the whole subtree, so
     * views inside it resolve the same way as direct children.
     */
    @NonNull
    public final ConstraintLayout cardWrapper;

    /**
     * Group is a ConstraintLayout helper view. It is found and typed like any other child even
     * though it draws nothing itself. The field name follows the id convent_group as written.
     */
    @NonNull
    public final Group conventGroup;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView empty;

    /**
     * The hour, minute and second fields come in ten-place and one-place pairs. Each is a separate
     * TextView with its own id, so a missing digit view fails bind by itself.
     */
    @NonNull
    public final TextView hourOnePlace;

    @NonNull
    public final TextView hourTenPlace;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView minutesOnePlace;

    @NonNull
    public final TextView minutesTenPlace;

    /**
     * A plain android.widget.Switch, distinct from powerSwitchBg below, which is looked up under
     * its own id.
     */
    @NonNull
    public final Switch powerSwitch;

    @NonNull
    public final RoundCornerShadowLayout powerSwitchBg;

    @NonNull
    public final TextView secondOnePlace;

    @NonNull
    public final TextView secondTenPlace;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final LinearLayout timer;

    @NonNull
    public final ImageView timerBg;

    @NonNull
    public final Group timerGroup;

    @NonNull
    public final TextView timerTitle;

    @NonNull
    public final TextView title;

    /**
     * Barrier is another ConstraintLayout helper. Holding it here only exposes the reference, and
     * bind still requires it to exist.
     */
    @NonNull
    public final Barrier topCardBarrier;

    /**
     * The parameter order must match the argument order in bind's return. Many neighbours share
     * the TextView type, so swapping two of them still compiles but binds the wrong views.
     */
    public StudyroomHomeSelfServiceFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull View action,
            @NonNull ImageView actionIcon,
            @NonNull TextView actionText,
            @NonNull ConstraintLayout cardWrapper,
            @NonNull Group conventGroup,
            @NonNull TextView desc,
            @NonNull TextView empty,
            @NonNull TextView hourOnePlace,
            @NonNull TextView hourTenPlace,
            @NonNull ProgressBar loading,
            @NonNull TextView minutesOnePlace,
            @NonNull TextView minutesTenPlace,
            @NonNull Switch powerSwitch,
            @NonNull RoundCornerShadowLayout powerSwitchBg,
            @NonNull TextView secondOnePlace,
            @NonNull TextView secondTenPlace,
            @NonNull TextView subTitle,
            @NonNull LinearLayout timer,
            @NonNull ImageView timerBg,
            @NonNull Group timerGroup,
            @NonNull TextView timerTitle,
            @NonNull TextView title,
            @NonNull Barrier topCardBarrier) {
        this.root = root;
        this.action = action;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.cardWrapper = cardWrapper;
        this.conventGroup = conventGroup;
        this.desc = desc;
        this.empty = empty;
        this.hourOnePlace = hourOnePlace;
        this.hourTenPlace = hourTenPlace;
        this.loading = loading;
        this.minutesOnePlace = minutesOnePlace;
        this.minutesTenPlace = minutesTenPlace;
        this.powerSwitch = powerSwitch;
        this.powerSwitchBg = powerSwitchBg;
        this.secondOnePlace = secondOnePlace;
        this.secondTenPlace = secondTenPlace;
        this.subTitle = subTitle;
        this.timer = timer;
        this.timerBg = timerBg;
        this.timerGroup = timerGroup;
        this.timerTitle = timerTitle;
        this.title = title;
        this.topCardBarrier = topCardBarrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomHomeSelfServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which leaves the root without LayoutParams from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomHomeSelfServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive LayoutParams while bind
        // still sees the detached root. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.studyroom_home_self_service_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomHomeSelfServiceFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break jumps past the return with id set to the lookup that failed. Falling through
        // means all twenty-three views were found.
        missingId: {
            // Lookups run alphabetically by id. When several views are missing, only the first in
            // this order is reported.
            id = R.id.action;
            // Typed as plain View, so any widget with this id passes the check.
            View action = rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            id = R.id.action_icon;
            // findViewById is generic, so this assignment casts implicitly. A view of another
            // class under this id throws ClassCastException here instead of being reported as
            // missing.
            ImageView actionIcon = rootView.findViewById(id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.card_wrapper;
            ConstraintLayout cardWrapper = rootView.findViewById(id);
            if (cardWrapper == null) {
                break missingId;
            }

            id = R.id.convent_group;
            Group conventGroup = rootView.findViewById(id);
            if (conventGroup == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.hour_one_place;
            TextView hourOnePlace = rootView.findViewById(id);
            if (hourOnePlace == null) {
                break missingId;
            }

            id = R.id.hour_ten_place;
            TextView hourTenPlace = rootView.findViewById(id);
            if (hourTenPlace == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.minutes_one_place;
            TextView minutesOnePlace = rootView.findViewById(id);
            if (minutesOnePlace == null) {
                break missingId;
            }

            id = R.id.minutes_ten_place;
            TextView minutesTenPlace = rootView.findViewById(id);
            if (minutesTenPlace == null) {
                break missingId;
            }

            id = R.id.power_switch;
            // A view with this id that is not a Switch fails at this assignment with
            // ClassCastException, not through the missing-id path.
            Switch powerSwitch = rootView.findViewById(id);
            if (powerSwitch == null) {
                break missingId;
            }

            id = R.id.power_switch_bg;
            // RoundCornerShadowLayout comes from the app's ui package and is typed like any other
            // child. A mismatch throws ClassCastException here.
            RoundCornerShadowLayout powerSwitchBg = rootView.findViewById(id);
            if (powerSwitchBg == null) {
                break missingId;
            }

            id = R.id.second_one_place;
            TextView secondOnePlace = rootView.findViewById(id);
            if (secondOnePlace == null) {
                break missingId;
            }

            id = R.id.second_ten_place;
            TextView secondTenPlace = rootView.findViewById(id);
            if (secondTenPlace == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.timer;
            LinearLayout timer = rootView.findViewById(id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.timer_bg;
            ImageView timerBg = rootView.findViewById(id);
            if (timerBg == null) {
                break missingId;
            }

            id = R.id.timer_group;
            Group timerGroup = rootView.findViewById(id);
            if (timerGroup == null) {
                break missingId;
            }

            id = R.id.timer_title;
            TextView timerTitle = rootView.findViewById(id);
            if (timerTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_card_barrier;
            Barrier topCardBarrier = rootView.findViewById(id);
            if (topCardBarrier == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when rootView is not a ConstraintLayout,
            // even if every child was found.
            return new StudyroomHomeSelfServiceFragmentBinding((ConstraintLayout) rootView, action,
                    actionIcon, actionText, cardWrapper, conventGroup, desc, empty, hourOnePlace,
                    hourTenPlace, loading, minutesOnePlace, minutesTenPlace, powerSwitch,
                    powerSwitchBg, secondOnePlace, secondTenPlace, subTitle, timer, timerBg,
                    timerGroup, timerTitle, title, topCardBarrier);
        }
        // Reached only through a break, so id is always the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
