/*
 * Binds the jpb_words_head layout, giving typed access to a background view, title and subtitle
 * TextViews, an ImageView, and three RoundCornerButtons for progress text and for the left and
 * right progress ends. bind resolves the seven ids in a fixed order, head_bg first and
 * words_progress_right last, and stops at the first one missing, so only that one is named in the
 * exception. When all are found they go into final fields with the ConstraintLayout root. inflate
 * always routes through bind, so both paths enforce the same checks.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbWordsHeadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as plain View, so any widget with the head_bg id satisfies the lookup.
     */
    @NonNull
    public final View headBg;

    @NonNull
    public final RoundCornerButton progressText;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView wordsProgress;

    @NonNull
    public final RoundCornerButton wordsProgressLeft;

    @NonNull
    public final RoundCornerButton wordsProgressRight;

    public JpbWordsHeadBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headBg,
            @NonNull RoundCornerButton progressText, @NonNull TextView subTitle,
            @NonNull TextView title, @NonNull ImageView wordsProgress,
            @NonNull RoundCornerButton wordsProgressLeft,
            @NonNull RoundCornerButton wordsProgressRight) {
        this.rootLayout = rootLayout;
        this.headBg = headBg;
        this.progressText = progressText;
        this.subTitle = subTitle;
        this.title = title;
        this.wordsProgress = wordsProgress;
        this.wordsProgressLeft = wordsProgressLeft;
        this.wordsProgressRight = wordsProgressRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbWordsHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordsHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done afterwards by addView so bind
        // still receives the ConstraintLayout root, not the parent.
        View root = inflater.inflate(R.layout.jpb_words_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordsHeadBinding bind(@NonNull View rootView) {
        // Set before each findViewById; after a break it names the view that was absent, e.g. a
        // layout lacking words_progress but having the three ids before it reports words_progress.
        int id;
        missingId: {
            id = R.id.head_bg;
            View headBg = rootView.findViewById(id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.progress_text;
            RoundCornerButton progressText = rootView.findViewById(id);
            if (progressText == null) {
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

            id = R.id.words_progress;
            // Only null breaks out; a view with this id that is not an ImageView throws
            // ClassCastException at assignment instead.
            ImageView wordsProgress = rootView.findViewById(id);
            if (wordsProgress == null) {
                break missingId;
            }

            id = R.id.words_progress_left;
            RoundCornerButton wordsProgressLeft = rootView.findViewById(id);
            if (wordsProgressLeft == null) {
                break missingId;
            }

            id = R.id.words_progress_right;
            RoundCornerButton wordsProgressRight = rootView.findViewById(id);
            if (wordsProgressRight == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a ConstraintLayout.
            return new JpbWordsHeadBinding((ConstraintLayout) rootView, headBg, progressText,
                    subTitle, title, wordsProgress, wordsProgressLeft, wordsProgressRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
