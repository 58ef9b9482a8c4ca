/*
 * Binds the ti_paper_list_paging_activity layout: a ConstraintLayout root holding a TextView, a
 * FrameLayout and a TitleBar, each found by id. inflate builds the tree and passes its root to
 * bind; bind can also run on a root built elsewhere. bind returns only when all three lookups
 * succeed and otherwise throws naming the first absent id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPaperListPagingActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView downloadBtn;

    @NonNull
    public final FrameLayout pagingContainer;

    /**
     * TitleBar here is the class from the app's titlebar package; a view of another class under
     * title_bar fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final TitleBar titleBar;

    public TiPaperListPagingActivityBinding(@NonNull ConstraintLayout root,
                                            @NonNull TextView downloadBtn,
                                            @NonNull FrameLayout pagingContainer,
                                            @NonNull TitleBar titleBar) {
        this.root = root;
        this.downloadBtn = downloadBtn;
        this.pagingContainer = pagingContainer;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TiPaperListPagingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is returned detached, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPaperListPagingActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // false keeps inflate from attaching; the parent, if given, supplies layout params, and
        // addView below attaches on request, throwing NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.ti_paper_list_paging_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPaperListPagingActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups go download_btn, paging_container, title_bar; if paging_container is missing, id
        // holds its value at the break and title_bar is never searched.
        missingId: {
            id = R.id.download_btn;
            TextView downloadBtn = rootView.findViewById(id);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.paging_container;
            FrameLayout pagingContainer = rootView.findViewById(id);
            if (pagingContainer == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; other root types throw
            // ClassCastException after the lookups pass.
            return new TiPaperListPagingActivityBinding((ConstraintLayout) rootView, downloadBtn,
                    pagingContainer, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
