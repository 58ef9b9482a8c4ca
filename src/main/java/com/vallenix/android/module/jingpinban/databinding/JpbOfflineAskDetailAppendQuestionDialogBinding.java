/*
 * Gives typed references to the five views of the jpb_offline_ask_detail_append_question_dialog
 * layout, rooted at a FrameLayout: close, input_text, input_text_num, submit_append and title.
 * inflate loads the layout without attaching it through the inflater, adds it to the parent only
 * on request, and passes the root to bind. bind resolves each child in turn and returns a binding
 * only if all five exist; otherwise it throws naming the first missing ID.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailAppendQuestionDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView close;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView inputTextNum;

    @NonNull
    public final ShadowButton submitAppend;

    @NonNull
    public final TextView title;

    public JpbOfflineAskDetailAppendQuestionDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView close, @NonNull EditText inputText, @NonNull TextView inputTextNum,
            @NonNull ShadowButton submitAppend, @NonNull TextView title) {
        this.root = rootView;
        this.close = close;
        this.inputText = inputText;
        this.inputTextNum = inputTextNum;
        this.submitAppend = submitAppend;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailAppendQuestionDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent the returned root has no layout params, so whoever shows it must add it
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailAppendQuestionDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the FrameLayout root itself, which bind
        // casts; attaching here would make it return the parent instead.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_append_question_dialog,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailAppendQuestionDialogBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.input_text;
            // findViewById is generic, so a view with ID input_text that is not an EditText throws
            // ClassCastException on this assignment rather than giving null.
            EditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.input_text_num;
            TextView inputTextNum = rootView.findViewById(id);
            if (inputTextNum == null) {
                break missingId;
            }

            id = R.id.submit_append;
            ShadowButton submitAppend = rootView.findViewById(id);
            if (submitAppend == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new JpbOfflineAskDetailAppendQuestionDialogBinding((FrameLayout) rootView, close,
                    inputText, inputTextNum, submitAppend, title);
        }
        // For example, with close and input_text found but input_text_num absent, id holds
        // R.id.input_text_num here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
