/*
 * Holds typed references to the six child views of the question-select card and to its
 * ConstraintLayout root. Both inflate overloads feed the new view into bind. bind resolves the
 * children in the order card_title, dot, select_btn, status, teacher_avatar, teacher_tip, and
 * either returns a binding or throws naming the first id it did not find.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHomeQuestionSelectCardBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the very view given to bind, so it must be a
     * ConstraintLayout or the cast in bind fails.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView selectBtn;

    @NonNull
    public final TextView status;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final TextView teacherTip;

    public PrimeManualHomeQuestionSelectCardBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                                     @androidx.annotation.NonNull TextView cardTitle, @androidx.annotation.NonNull View dot,
                                                     @androidx.annotation.NonNull TextView selectBtn, @androidx.annotation.NonNull TextView status,
                                                     @androidx.annotation.NonNull ImageView teacherAvatar,
                                                     @androidx.annotation.NonNull TextView teacherTip) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
        this.dot = dot;
        this.selectBtn = selectBtn;
        this.status = status;
        this.teacherAvatar = teacherAvatar;
        this.teacherTip = teacherTip;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and no attachment, leaving the caller to add getRoot()
     * to a container.
     */
    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionSelectCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on null.
     * The inflater is never asked to attach, so it returns the card root that bind expects.
     */
    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionSelectCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                   @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_home_question_select_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionSelectCardBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each break leaves id set to the last id looked up. For example, if dot and select_btn
        // are present but status is absent, the exception reports status.
        missingId:
        {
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

            id = R.id.select_btn;
            TextView selectBtn = rootView.findViewById(id);
            if (selectBtn == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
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

            // Reached only when all six lookups returned non-null views.
            return new PrimeManualHomeQuestionSelectCardBinding((ConstraintLayout) rootView, cardTitle,
                    dot, selectBtn, status, teacherAvatar, teacherTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
