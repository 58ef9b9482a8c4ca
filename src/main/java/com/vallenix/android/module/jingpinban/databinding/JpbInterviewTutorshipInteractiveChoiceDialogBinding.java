/*
 * Gives typed access to the views of the jpb_interview_tutorship_interactive_choice_dialog layout:
 * two ShadowButtons, a title and subtitle, and two LinearLayout groups, each with its own title
 * and description text. inflate builds the tree from that layout and hands the root to bind. bind
 * looks up all ten children by ID and constructs the binding only when every one is present. A
 * missing child ends the lookup at once with a NullPointerException naming its ID, so bind never
 * returns a partly filled binding.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class JpbInterviewTutorshipInteractiveChoiceDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShadowButton cancel;

    @NonNull
    public final ShadowButton ok;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    /**
     * withInteractiveTitle and withInteractiveDesc are found by their own IDs from the root, so
     * bind does not require them to sit inside this group.
     */
    @NonNull
    public final LinearLayout withInteractive;

    @NonNull
    public final TextView withInteractiveDesc;

    @NonNull
    public final TextView withInteractiveTitle;

    @NonNull
    public final LinearLayout withoutInteractive;

    @NonNull
    public final TextView withoutInteractiveDesc;

    @NonNull
    public final TextView withoutInteractiveTitle;

    /**
     * Arguments follow the order bind uses for its lookups after the root: cancel, ok, sub_title
     * and title, then the with and without groups; each is stored as given.
     */
    public JpbInterviewTutorshipInteractiveChoiceDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ShadowButton cancel, @NonNull ShadowButton ok, @NonNull TextView subTitle,
            @NonNull TextView title, @NonNull LinearLayout withInteractive,
            @NonNull TextView withInteractiveDesc, @NonNull TextView withInteractiveTitle,
            @NonNull LinearLayout withoutInteractive, @NonNull TextView withoutInteractiveDesc,
            @NonNull TextView withoutInteractiveTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
        this.subTitle = subTitle;
        this.title = title;
        this.withInteractive = withInteractive;
        this.withInteractiveDesc = withInteractiveDesc;
        this.withInteractiveTitle = withInteractiveTitle;
        this.withoutInteractive = withoutInteractive;
        this.withoutInteractiveDesc = withoutInteractiveDesc;
        this.withoutInteractiveTitle = withoutInteractiveTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbInterviewTutorshipInteractiveChoiceDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbInterviewTutorshipInteractiveChoiceDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take layout params from
        // the parent; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.jpb_interview_tutorship_interactive_choice_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbInterviewTutorshipInteractiveChoiceDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the fields, and each first records its ID in id. For
        // example, if cancel and ok are found but sub_title is not, the break leaves id equal to
        // R.id.sub_title and the message names that ID.
        missingId: {
            id = R.id.cancel;
            ShadowButton cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ok;
            ShadowButton ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.with_interactive;
            LinearLayout withInteractive = rootView.findViewById(id);
            if (withInteractive == null) {
                break missingId;
            }

            id = R.id.with_interactive_desc;
            TextView withInteractiveDesc = rootView.findViewById(id);
            if (withInteractiveDesc == null) {
                break missingId;
            }

            id = R.id.with_interactive_title;
            TextView withInteractiveTitle = rootView.findViewById(id);
            if (withInteractiveTitle == null) {
                break missingId;
            }

            id = R.id.without_interactive;
            LinearLayout withoutInteractive = rootView.findViewById(id);
            if (withoutInteractive == null) {
                break missingId;
            }

            id = R.id.without_interactive_desc;
            TextView withoutInteractiveDesc = rootView.findViewById(id);
            if (withoutInteractiveDesc == null) {
                break missingId;
            }

            id = R.id.without_interactive_title;
            TextView withoutInteractiveTitle = rootView.findViewById(id);
            if (withoutInteractiveTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all ten lookups succeed, so a root of
            // another type is reported as a ClassCastException rather than as a missing ID.
            return new JpbInterviewTutorshipInteractiveChoiceDialogBinding((FrameLayout) rootView, cancel,
                    ok, subTitle, title, withInteractive, withInteractiveDesc, withInteractiveTitle,
                    withoutInteractive, withoutInteractiveDesc, withoutInteractiveTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
