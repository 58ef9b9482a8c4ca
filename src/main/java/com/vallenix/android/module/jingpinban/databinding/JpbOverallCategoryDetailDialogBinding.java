/*
 * Binds the jpb_overall_category_detail_dialog layout, whose root ConstraintLayout holds a
 * CategoryChatView and a close image. bind finds the two by id, casts the root and builds the
 * instance. inflate supplies that root from the layout resource.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;

import androidx.viewbinding.ViewBinding;

public final class JpbOverallCategoryDetailDialogBinding implements ViewBinding {
    @NonNull
    public final CategoryChatView categoryChatView;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ConstraintLayout rootView;

    public JpbOverallCategoryDetailDialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CategoryChatView categoryChatView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.categoryChatView = categoryChatView;
        this.close = imageView;
    }

    @NonNull
    public static JpbOverallCategoryDetailDialogBinding bind(@NonNull View view) {
        // Each lookup sets i first so a null result is reported under its own id. A missing close
        // image gives a message ending in id/close.
        int i = R.id.category_chat_view;
        CategoryChatView categoryChatView = (CategoryChatView) view.findViewById(i);
        if (categoryChatView != null) {
            i = R.id.close;
            ImageView imageView = (ImageView) view.findViewById(i);
            if (imageView != null) {
                // The root is cast only after both children are found, so a wrongly typed root
                // gives ClassCastException rather than the missing-view error.
                return new JpbOverallCategoryDetailDialogBinding((ConstraintLayout) view, categoryChatView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOverallCategoryDetailDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so layout attributes on the XML root are not applied until the
        // caller adds the root to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOverallCategoryDetailDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so bind gets the new root. When attachToParent is true, the
        // view is added afterwards.
        View inflate = layoutInflater.inflate(R.layout.jpb_overall_category_detail_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
