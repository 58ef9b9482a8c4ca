/*
 * Binds the ti_pdf_download_list_activity layout: a ConstraintLayout root and ten views found by
 * id, including a TabLayout from the app's own tablayout package and a ViewPager. inflate builds
 * the tree and passes its root to bind; bind can also be called on a root built elsewhere. bind
 * searches the ten ids in a fixed order, stops at the first absent one and throws naming it, so
 * every binding it returns has all eleven fields set.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TiPdfDownloadListActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout actionContainer;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView deleteBtn;

    @NonNull
    public final TextView editBtn;

    @NonNull
    public final TextView selectAllBtn;

    /**
     * Typed as plain View, so any view class carrying the shadow id passes the lookup.
     */
    @NonNull
    public final View shadow;

    @NonNull
    public final TextView sizeTip;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Takes the eleven views as given with no checks; bind confirms each exists before calling
     * this.
     */
    public TiPdfDownloadListActivityBinding(@NonNull ConstraintLayout root,
                                            @NonNull ConstraintLayout actionContainer,
                                            @NonNull ImageView backBtn,
                                            @NonNull FrameLayout contentContainer,
                                            @NonNull TextView deleteBtn,
                                            @NonNull TextView editBtn,
                                            @NonNull TextView selectAllBtn, @NonNull View shadow,
                                            @NonNull TextView sizeTip,
                                            @NonNull TabLayout tabLayout,
                                            @NonNull ViewPager viewPager) {
        this.root = root;
        this.actionContainer = actionContainer;
        this.backBtn = backBtn;
        this.contentContainer = contentContainer;
        this.deleteBtn = deleteBtn;
        this.editBtn = editBtn;
        this.selectAllBtn = selectAllBtn;
        this.shadow = shadow;
        this.sizeTip = sizeTip;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TiPdfDownloadListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root comes back detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPdfDownloadListActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // false keeps inflate from attaching; a given parent only supplies layout params, and
        // addView below attaches on request, throwing NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.ti_pdf_download_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPdfDownloadListActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Order is action_container, back_btn, content_container, delete_btn, edit_btn,
        // select_all_btn, shadow, size_tip, tab_layout, view_pager; e.g. with delete_btn absent,
        // id holds R.id.delete_btn at the break and the six later ids are never searched.
        missingId:
        {
            id = R.id.action_container;
            ConstraintLayout actionContainer = rootView.findViewById(id);
            if (actionContainer == null) {
                break missingId;
            }

            id = R.id.back_btn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            TextView deleteBtn = rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.edit_btn;
            TextView editBtn = rootView.findViewById(id);
            if (editBtn == null) {
                break missingId;
            }

            // delete_btn, edit_btn, select_all_btn and size_tip all bind TextViews, so only the
            // ids in the layout decide which view fills which field.
            id = R.id.select_all_btn;
            TextView selectAllBtn = rootView.findViewById(id);
            if (selectAllBtn == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = rootView.findViewById(id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.size_tip;
            TextView sizeTip = rootView.findViewById(id);
            if (sizeTip == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            // This binds the TabLayout imported from com.vallenix.android.ui.tablayout. A view of
            // another TabLayout class with this id fails the cast on assignment.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // This is the androidx ViewPager class; a view of an unrelated class under view_pager
            // fails this assignment with ClassCastException.
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All ten lookups have passed; the cast then requires the root to be a
            // ConstraintLayout or throws ClassCastException.
            return new TiPdfDownloadListActivityBinding((ConstraintLayout) rootView, actionContainer,
                    backBtn, contentContainer, deleteBtn, editBtn, selectAllBtn, shadow, sizeTip,
                    tabLayout, viewPager);
        }
        // getResourceName expands the numeric id into its package:type/entry name, so for a
        // missing view_pager the message ends with the entry view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
