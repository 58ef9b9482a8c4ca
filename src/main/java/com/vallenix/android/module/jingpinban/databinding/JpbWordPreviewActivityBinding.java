/*
 * Gives typed access to the views of the jpb_word_preview_activity layout. inflate builds the view
 * tree and passes its root to bind, which finds the next, question_index, title_bar and view_pager
 * children by id and hands them to the constructor. Each field is final, so a binding keeps the
 * same view objects for its whole life and never looks them up again.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.question.common.view.QuestionIndexView;

import androidx.viewbinding.ViewBinding;

public final class JpbWordPreviewActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nextText;

    @NonNull
    public final QuestionIndexView questionIndex;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    public JpbWordPreviewActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView nextText,
            @NonNull QuestionIndexView questionIndex, @NonNull TitleBar titleBar,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.nextText = nextText;
        this.questionIndex = questionIndex;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached, so the
     * caller has to place getRoot() itself.
     */
    @NonNull
    public static JpbWordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so LayoutInflater can build layout params
        // from it while still returning the layout's own root rather than the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.jpb_word_preview_activity, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordPreviewActivityBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so when one fails and the block is left by
        // break, it names the missing view.
        int id;
        missingId: {
            id = R.id.next;
            TextView nextText = rootView.findViewById(id);
            if (nextText == null) {
                break missingId;
            }

            id = R.id.question_index;
            QuestionIndexView questionIndex = rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw ClassCastException.
            return new JpbWordPreviewActivityBinding((ConstraintLayout) rootView, nextText,
                    questionIndex, titleBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
