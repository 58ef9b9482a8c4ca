/*
 * Holds typed references to the root and fifteen child views of the episode_item_view_new layout.
 * bind looks the children up by ID one by one, stops at the first one missing and reports it by
 * resource name, and otherwise passes them all to the constructor. The inflate overloads build the
 * layout and finish in bind, and getRoot returns the root. The root must be an
 * OverflowConstraintLayout, because bind casts the given view itself to that type.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.OverflowConstraintLayout;
import com.vallenix.android.ui.RatingBar;
import com.joooonho.SelectableRoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class EpisodeItemViewNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout cardView;
    @NonNull
    public final TextView commentTabDesc;
    @NonNull
    public final TextView materialTabDesc;
    @NonNull
    public final ConstraintLayout progressArea;
    /**
     * The layout's root view. bind casts the view it was given to this type and stores it here,
     * and getRoot returns it.
     */
    @NonNull
    public final OverflowConstraintLayout rootView;
    @NonNull
    public final RatingBar scoreBar;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final CheckBox selectIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final SVGAImageView statusLiveIcon;
    /**
     * A ConstraintLayout Barrier is a view too, so it is found by ID and held like the others even
     * though it draws nothing itself.
     */
    @NonNull
    public final Barrier topContainerBarrier;
    @NonNull
    public final SelectableRoundedImageView teacherAvatar;
    @NonNull
    public final TextView teacherName;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView watchProgress;

    /**
     * Parameters come in the order in which bind finds the views, which is sorted by their ID
     * names, not the order in which the fields are declared. Eight of them are TextViews, so two
     * swapped arguments would still compile but put the wrong views into the fields.
     */
    public EpisodeItemViewNewBinding(@NonNull OverflowConstraintLayout overflowConstraintLayout, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView2, @NonNull RatingBar ratingBar, @NonNull TextView textView3, @NonNull SelectableRoundedImageView selectableRoundedImageView, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull CheckBox checkBox, @NonNull TextView textView7, @NonNull SVGAImageView sVGAImageView, @NonNull Barrier barrier, @NonNull TextView textView8) {
        this.rootView = overflowConstraintLayout;
        this.cardView = constraintLayout;
        this.commentTabDesc = textView;
        this.progressArea = constraintLayout2;
        this.materialTabDesc = textView2;
        this.scoreBar = ratingBar;
        this.scoreText = textView3;
        this.teacherAvatar = selectableRoundedImageView;
        this.teacherName = textView4;
        this.timeText = textView5;
        this.titleText = textView6;
        this.selectIcon = checkBox;
        this.statusText = textView7;
        this.statusLiveIcon = sVGAImageView;
        this.topContainerBarrier = barrier;
        this.watchProgress = textView8;
    }

    @NonNull
    public static EpisodeItemViewNewBinding bind(@NonNull View view) {
        // i is set before each lookup so that, when a lookup returns null, it still names that
        // view for the exception at the end.
        int i = R.id.card_view;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.card_view);
        if (constraintLayout != null) {
            i = R.id.episode_comment_tab_desc;
            TextView textView = (TextView) view.findViewById(R.id.episode_comment_tab_desc);
            if (textView != null) {
                i = R.id.episode_item_progress_area;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.episode_item_progress_area);
                if (constraintLayout2 != null) {
                    i = R.id.episode_material_tab_desc;
                    TextView textView2 = (TextView) view.findViewById(R.id.episode_material_tab_desc);
                    if (textView2 != null) {
                        i = R.id.episode_score_bar;
                        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.episode_score_bar);
                        if (ratingBar != null) {
                            i = R.id.episode_score_text;
                            TextView textView3 = (TextView) view.findViewById(R.id.episode_score_text);
                            if (textView3 != null) {
                                i = R.id.episode_teacher_avatar;
                                // Each view is cast as soon as it is found. A view with the right
                                // ID but a different type fails here with ClassCastException, not
                                // with the missing-view error.
                                SelectableRoundedImageView selectableRoundedImageView = (SelectableRoundedImageView) view.findViewById(R.id.episode_teacher_avatar);
                                if (selectableRoundedImageView != null) {
                                    i = R.id.episode_teacher_name;
                                    TextView textView4 = (TextView) view.findViewById(R.id.episode_teacher_name);
                                    if (textView4 != null) {
                                        i = R.id.episode_time;
                                        TextView textView5 = (TextView) view.findViewById(R.id.episode_time);
                                        if (textView5 != null) {
                                            i = R.id.episode_title;
                                            TextView textView6 = (TextView) view.findViewById(R.id.episode_title);
                                            if (textView6 != null) {
                                                i = R.id.select_icon;
                                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_icon);
                                                if (checkBox != null) {
                                                    i = R.id.status;
                                                    TextView textView7 = (TextView) view.findViewById(R.id.status);
                                                    if (textView7 != null) {
                                                        i = R.id.status_live_icon;
                                                        // The same ID-then-cast step repeats for every
                                                        // child. Adding a view to the binding means a new
                                                        // nesting level here, a new constructor parameter in
                                                        // the matching position, and a new field.
                                                        SVGAImageView sVGAImageView = (SVGAImageView) view.findViewById(R.id.status_live_icon);
                                                        if (sVGAImageView != null) {
                                                            i = R.id.top_container_barrier;
                                                            Barrier barrier = (Barrier) view.findViewById(R.id.top_container_barrier);
                                                            if (barrier != null) {
                                                                i = R.id.watch_progress;
                                                                TextView textView8 = (TextView) view.findViewById(R.id.watch_progress);
                                                                if (textView8 != null) {
                                                                    // The root cast comes only after all fifteen lookups
                                                                    // have succeeded, so a root of the wrong type shows
                                                                    // up here, and only when every child exists.
                                                                    return new EpisodeItemViewNewBinding((OverflowConstraintLayout) view, constraintLayout, textView, constraintLayout2, textView2, ratingBar, textView3, selectableRoundedImageView, textView4, textView5, textView6, checkBox, textView7, sVGAImageView, barrier, textView8);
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
        }
        // Reached only when some lookup returned null. The message carries the full resource name
        // of ID i, the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EpisodeItemViewNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout attributes produce no layout params until the view
        // is added to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public OverflowConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EpisodeItemViewNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated with the parent for layout params but not attached. When
        // attachToParent is true it is added by hand, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.episode_item_view_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
