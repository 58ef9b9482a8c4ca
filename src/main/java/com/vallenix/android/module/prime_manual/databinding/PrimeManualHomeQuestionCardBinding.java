/*
 * Binds the views of the question-card layout to typed final fields, so callers can reach them
 * without their own lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up fifteen child views by id in a fixed order. Only when every one is found does it build the
 * binding around the root, cast to LinearLayout; otherwise it throws, naming the first id it could
 * not find. The binding only holds references and never changes the views it keeps.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHomeQuestionCardBinding implements ViewBinding {
    /**
     * This is the same view object that was passed to bind, and getRoot returns it; the cast in
     * bind requires it to be a LinearLayout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ConstraintLayout descArea;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView questionDesc;

    @NonNull
    public final ConstraintLayout questionSmartpen;

    @NonNull
    public final ImageView questionSmartpenAction;

    @NonNull
    public final TextView questionSmartpenStatus;

    @NonNull
    public final TextView questionSmartpenTip;

    @NonNull
    public final TextView questionSource;

    @NonNull
    public final TextView status;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final TextView teacherTip;

    @NonNull
    public final TextView typeName;

    @NonNull
    public final TextView updateTime;

    public PrimeManualHomeQuestionCardBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                               @androidx.annotation.NonNull TextView cardTitle, @androidx.annotation.NonNull LinearLayout content,
                                               @androidx.annotation.NonNull ConstraintLayout descArea, @androidx.annotation.NonNull View dot,
                                               @androidx.annotation.NonNull TextView questionDesc,
                                               @androidx.annotation.NonNull ConstraintLayout questionSmartpen,
                                               @androidx.annotation.NonNull ImageView questionSmartpenAction,
                                               @androidx.annotation.NonNull TextView questionSmartpenStatus,
                                               @androidx.annotation.NonNull TextView questionSmartpenTip,
                                               @androidx.annotation.NonNull TextView questionSource, @androidx.annotation.NonNull TextView status,
                                               @androidx.annotation.NonNull ImageView teacherAvatar,
                                               @androidx.annotation.NonNull TextView teacherTip, @androidx.annotation.NonNull TextView typeName,
                                               @androidx.annotation.NonNull TextView updateTime) {
        // These are plain assignments with no null checks, and the NonNull annotations are only
        // lint hints. A fully non-null set of fields is therefore guaranteed only when the
        // instance comes from bind.
        this.rootView = rootView;
        this.cardTitle = cardTitle;
        this.content = content;
        this.descArea = descArea;
        this.dot = dot;
        this.questionDesc = questionDesc;
        this.questionSmartpen = questionSmartpen;
        this.questionSmartpenAction = questionSmartpenAction;
        this.questionSmartpenStatus = questionSmartpenStatus;
        this.questionSmartpenTip = questionSmartpenTip;
        this.questionSource = questionSource;
        this.status = status;
        this.teacherAvatar = teacherAvatar;
        this.teacherTip = teacherTip;
        this.typeName = typeName;
        this.updateTime = updateTime;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to build layout params from, so the layout_
     * attributes on the root element are not applied and the card is not attached anywhere.
     */
    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root's layout params suit that container, but always with
     * attach false, because LayoutInflater returns the parent rather than the new view when it
     * attaches, and bind needs the inflated root itself. When attachToParent is true, parent must
     * be non-null, since addView is called on it directly.
     */
    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_home_question_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualHomeQuestionCardBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the error path with break; reaching
        // the return inside it is the only way out without an exception.
        missingId:
        {
            // id is assigned before each lookup so that, after a break, it still names the view
            // that was not found. For example, if card_title and content resolve but desc_area
            // does not, the break runs with id equal to R.id.desc_area, and the message names
            // desc_area.
            id = R.id.card_title;
            // findViewById checks the root itself as well as its descendants, so an id placed on
            // the root would also match here.
            TextView cardTitle = rootView.findViewById(id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.desc_area;
            ConstraintLayout descArea = rootView.findViewById(id);
            if (descArea == null) {
                break missingId;
            }

            id = R.id.dot;
            View dot = rootView.findViewById(id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.question_desc;
            TextView questionDesc = rootView.findViewById(id);
            if (questionDesc == null) {
                break missingId;
            }

            id = R.id.question_smartpen;
            ConstraintLayout questionSmartpen = rootView.findViewById(id);
            if (questionSmartpen == null) {
                break missingId;
            }

            id = R.id.question_smartpen_action;
            ImageView questionSmartpenAction = rootView.findViewById(id);
            if (questionSmartpenAction == null) {
                break missingId;
            }

            id = R.id.question_smartpen_status;
            TextView questionSmartpenStatus = rootView.findViewById(id);
            if (questionSmartpenStatus == null) {
                break missingId;
            }

            id = R.id.question_smartpen_tip;
            TextView questionSmartpenTip = rootView.findViewById(id);
            if (questionSmartpenTip == null) {
                break missingId;
            }

            id = R.id.question_source;
            TextView questionSource = rootView.findViewById(id);
            if (questionSource == null) {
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

            id = R.id.type_name;
            TextView typeName = rootView.findViewById(id);
            if (typeName == null) {
                break missingId;
            }

            id = R.id.update_time;
            TextView updateTime = rootView.findViewById(id);
            if (updateTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed view is not a LinearLayout, even
            // after all fifteen children were found.
            return new PrimeManualHomeQuestionCardBinding((LinearLayout) rootView, cardTitle, content,
                    descArea, dot, questionDesc, questionSmartpen, questionSmartpenAction,
                    questionSmartpenStatus, questionSmartpenTip, questionSource, status, teacherAvatar,
                    teacherTip, typeName, updateTime);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing in this class catches this unchecked exception, so it reaches whoever called
        // bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
