/*
 * View binding for an episode exercise card layout, holding the card root plus its background, two
 * titles, subtitle, status text, dot, teacher avatar and teacher tip. As in the other bindings,
 * both inflate overloads pass the view to bind. bind finds each child by id in field order and
 * throws, naming the first child that is missing.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHomeEpisodeExerciseCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView cardBg;

    @NonNull
    public final TextView cardTitle;

    /**
     * Typed as a plain View, so any view class in the layout satisfies this lookup.
     */
    @NonNull
    public final View dot;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final TextView teacherTip;

    /**
     * card_title and title are two separate text views, and both are required; neither stands in
     * for the other.
     */
    @NonNull
    public final TextView title;

    /**
     * Parameters follow the same order as the call at the end of bind. Seven of them are TextView
     * or ImageView, so a swapped pair would still compile.
     */
    public PrimeManualHomeEpisodeExerciseCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cardBg, @NonNull TextView cardTitle, @NonNull View dot,
            @NonNull TextView status, @NonNull TextView subtitle,
            @NonNull ImageView teacherAvatar, @NonNull TextView teacherTip,
            @NonNull TextView title) {
        this.root = rootView;
        this.cardBg = cardBg;
        this.cardTitle = cardTitle;
        this.dot = dot;
        this.status = status;
        this.subtitle = subtitle;
        this.teacherAvatar = teacherAvatar;
        this.teacherTip = teacherTip;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrimeManualHomeEpisodeExerciseCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualHomeEpisodeExerciseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, then added to parent by hand when asked. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.prime_manual_home_episode_exercise_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualHomeEpisodeExerciseCardBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup the break skips the return, and id still holds that lookup's id. For
        // example, a missing status view leaves id at R.id.status, and the later views are never
        // searched.
        missingId: {
            id = R.id.card_bg;
            ImageView cardBg = rootView.findViewById(id);
            if (cardBg == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView cardTitle = rootView.findViewById(id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.dot;
            View dot = rootView.findViewById(id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.teacher_tip;
            TextView teacherTip = rootView.findViewById(id);
            if (teacherTip == null) {
                break missingId;
            }

            // title is looked up last, so it is reported missing only when every earlier child
            // exists.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eight children were found. The root cast fails if the layout
            // root is not a ConstraintLayout.
            return new PrimeManualHomeEpisodeExerciseCardBinding((ConstraintLayout) rootView,
                    cardBg, cardTitle, dot, status, subtitle, teacherAvatar, teacherTip, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
