/*
 * Binds the "today" task title row to typed final fields. The root is a ConstraintLayout with
 * fourteen required children: three SVGAImageView entries, two RoundCornerButton dots, text and
 * image views, a LinearLayout and a ConstraintLayout Group. inflate builds the layout and passes
 * the root to bind. bind resolves the children by id in a fixed order and builds the binding only
 * once all fourteen are found. A missing id therefore surfaces at bind time as a
 * NullPointerException that names it, rather than later as an unexpected null in use.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbTaskTitleTodayItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final SVGAImageView awardedTaskListEntry;
    @NonNull
    public final TextView backIcon;
    @NonNull
    public final LinearLayout backToday;
    @NonNull
    public final ImageView calendar;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView noTodayTask;
    /**
     * A ConstraintLayout Group draws nothing itself; its visibility is applied to each view it
     * references, so several views can be shown or hidden through this one field.
     */
    @NonNull
    public final Group noTodayTaskGroup;
    @NonNull
    public final TextView noTodayTaskHint;
    @NonNull
    public final RoundCornerButton rewardedTaskDot;
    @NonNull
    public final RoundCornerButton studyRoomDot;
    @NonNull
    public final ImageView studyRoomEntry;
    @NonNull
    public final SVGAImageView studyTimeListEntry;
    @NonNull
    public final TextView time;
    @NonNull
    public final SVGAImageView yard;

    public JpbTaskTitleTodayItemBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView awardedTaskListEntry, @NonNull TextView backIcon, @NonNull LinearLayout backToday, @NonNull ImageView calendar, @NonNull TextView date, @NonNull ImageView noTodayTask, @NonNull Group noTodayTaskGroup, @NonNull TextView noTodayTaskHint, @NonNull RoundCornerButton rewardedTaskDot, @NonNull RoundCornerButton studyRoomDot, @NonNull ImageView studyRoomEntry, @NonNull SVGAImageView studyTimeListEntry, @NonNull TextView time, @NonNull SVGAImageView yard) {
        this.rootView = rootView;
        this.awardedTaskListEntry = awardedTaskListEntry;
        this.backIcon = backIcon;
        this.backToday = backToday;
        this.calendar = calendar;
        this.date = date;
        this.noTodayTask = noTodayTask;
        this.noTodayTaskGroup = noTodayTaskGroup;
        this.noTodayTaskHint = noTodayTaskHint;
        this.rewardedTaskDot = rewardedTaskDot;
        this.studyRoomDot = studyRoomDot;
        this.studyRoomEntry = studyRoomEntry;
        this.studyTimeListEntry = studyTimeListEntry;
        this.time = time;
        this.yard = yard;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the inflated root has no parent against which its
     * layout attributes could be resolved. It stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static JpbTaskTitleTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToRoot false so that bind always receives the inflated layout's own
     * root. It then adds that root to the parent only when asked, which needs a non-null parent in
     * that case.
     */
    @NonNull
    public static JpbTaskTitleTodayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_task_title_today_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs fourteen lookups in the same order the fields are declared. Each if is nested in the
     * previous one, so the method reaches the constructor call only when every lookup has returned
     * a view.
     */
    @NonNull
    public static JpbTaskTitleTodayItemBinding bind(@NonNull View rootView) {
        String missingId;
        // i is reassigned before every lookup, so after a null result it still holds the id that
        // failed, and the error path reads it.
        int i = R.id.awarded_task_list_entry;
        SVGAImageView awardedTaskListEntry = (SVGAImageView) rootView.findViewById(i);
        if (awardedTaskListEntry != null) {
            i = R.id.back_icon;
            TextView backIcon = (TextView) rootView.findViewById(i);
            if (backIcon != null) {
                i = R.id.back_today;
                LinearLayout backToday = (LinearLayout) rootView.findViewById(i);
                if (backToday != null) {
                    i = R.id.calendar;
                    ImageView calendar = (ImageView) rootView.findViewById(i);
                    if (calendar != null) {
                        i = R.id.date;
                        TextView date = (TextView) rootView.findViewById(i);
                        if (date != null) {
                            i = R.id.no_today_task;
                            ImageView noTodayTask = (ImageView) rootView.findViewById(i);
                            if (noTodayTask != null) {
                                i = R.id.no_today_task_group;
                                // The view under no_today_task_group must be a Group; a view of
                                // any other class found there throws ClassCastException here
                                // instead of reaching the missing-id path.
                                Group noTodayTaskGroup = (Group) rootView.findViewById(i);
                                if (noTodayTaskGroup != null) {
                                    i = R.id.no_today_task_hint;
                                    TextView noTodayTaskHint = (TextView) rootView.findViewById(i);
                                    if (noTodayTaskHint != null) {
                                        i = R.id.rewarded_task_dot;
                                        RoundCornerButton rewardedTaskDot = (RoundCornerButton) rootView.findViewById(i);
                                        if (rewardedTaskDot != null) {
                                            i = R.id.study_room_dot;
                                            RoundCornerButton studyRoomDot = (RoundCornerButton) rootView.findViewById(i);
                                            if (studyRoomDot != null) {
                                                i = R.id.study_room_entry;
                                                ImageView studyRoomEntry = (ImageView) rootView.findViewById(i);
                                                if (studyRoomEntry != null) {
                                                    i = R.id.study_time_list_entry;
                                                    SVGAImageView studyTimeListEntry = (SVGAImageView) rootView.findViewById(i);
                                                    if (studyTimeListEntry != null) {
                                                        i = R.id.time;
                                                        TextView time = (TextView) rootView.findViewById(i);
                                                        if (time != null) {
                                                            i = R.id.yard;
                                                            SVGAImageView yard = (SVGAImageView) rootView.findViewById(i);
                                                            if (yard != null) {
                                                                // The root itself is cast to ConstraintLayout, so a
                                                                // layout whose root is any other type fails here
                                                                // even when all fourteen children exist.
                                                                return new JpbTaskTitleTodayItemBinding((ConstraintLayout) rootView, awardedTaskListEntry, backIcon, backToday, calendar, date, noTodayTask, noTodayTaskGroup, noTodayTaskHint, rewardedTaskDot, studyRoomDot, studyRoomEntry, studyTimeListEntry, time, yard);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, study_room_entry is absent, the first ten lookups succeed. i then stays
        // at R.id.study_room_entry, and the message ends with that id's package:type/entry name;
        // later ids such as time and yard are never checked.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
