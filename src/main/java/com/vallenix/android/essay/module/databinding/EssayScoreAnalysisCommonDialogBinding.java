/*
 * Holds typed references to the FrameLayout root of the essay_score_analysis_common_dialog layout
 * and to an ImageView, a UbbView, a LinearLayout and a ScrollView. The root appears twice, as
 * rootView and again as rootFrame. inflate builds the tree and passes its root to bind. bind looks
 * up four views by ID in a fixed order and takes rootFrame straight from its argument without a
 * lookup. It either returns a full instance or throws NullPointerException naming the first
 * missing ID.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class EssayScoreAnalysisCommonDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final UbbView comment;

    @NonNull
    public final LinearLayout commentContainer;

    /**
     * Always the same object as rootView, since bind fills both from its argument.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final ScrollView scrollView;

    public EssayScoreAnalysisCommonDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView close, @NonNull UbbView comment, @NonNull LinearLayout commentContainer, @NonNull FrameLayout rootFrame, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.close = close;
        this.comment = comment;
        this.commentContainer = commentContainer;
        this.rootFrame = rootFrame;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayScoreAnalysisCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayScoreAnalysisCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Kept unattached so that the returned view is the dialog's own FrameLayout root, which
        // bind needs.
        View root = inflater.inflate(R.layout.essay_score_analysis_common_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayScoreAnalysisCommonDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup now running so the message after a break names the first
        // missing view.
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(R.id.close);
            if (close == null) {
                break missingId;
            }

            id = R.id.comment;
            UbbView comment = rootView.findViewById(R.id.comment);
            if (comment == null) {
                break missingId;
            }

            id = R.id.comment_container;
            LinearLayout commentContainer = rootView.findViewById(R.id.comment_container);
            if (commentContainer == null) {
                break missingId;
            }

            // The root is taken as rootFrame without calling findViewById, so this step cannot
            // fail as a missing view and id is left unchanged. It throws ClassCastException
            // instead if the root is not a FrameLayout.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                // Example: if close, comment and comment_container are found but scroll_view is
                // not, id holds R.id.scroll_view at the break, because the rootFrame step did not
                // change id.
                break missingId;
            }

            // The root is cast again here; by this point the earlier cast has already shown that
            // it is a FrameLayout.
            return new EssayScoreAnalysisCommonDialogBinding((FrameLayout) rootView, close, comment,
                    commentContainer, rootFrame, scrollView);
        }
        // Reached only through a break, when id holds the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
