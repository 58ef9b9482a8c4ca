/*
 * Binds the jpb_overall_activity layout: a scrolling page with a title bar of back, history, home
 * and kefu images, a RecyclerView list and two included sections. bind looks up each child by id
 * in a fixed order. For the header and prime_service_title includes, it finds the include root and
 * hands it to JpbOverallHeadBinding.bind and JpbServiceTitleBinding.bind, so their inner views are
 * resolved too. Those nested bindings go to the constructor with the plain views, and getRoot
 * exposes the root ConstraintLayout.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOverallActivityBinding implements ViewBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView history;
    @NonNull
    public final ImageView home;
    @NonNull
    public final ImageView kefu;
    @NonNull
    public final RecyclerView primeServiceList;
    /**
     * Is the same object as rootView when built by bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * A ConstraintLayout found by id under the root, separate from rootLayout.
     */
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final View titleBarBg;
    @NonNull
    public final View titleBarShadow;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Takes the two nested bindings in the positions where bind resolves them, so a caller
     * building one by hand must keep this order.
     */
    public JpbOverallActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull JpbOverallHeadBinding jpbOverallHeadBinding, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull RecyclerView recyclerView, @NonNull JpbServiceTitleBinding jpbServiceTitleBinding, @NonNull ConstraintLayout constraintLayout2, @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout constraintLayout3, @NonNull View view, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.back = imageView;
        this.history = imageView2;
        this.home = imageView3;
        this.kefu = imageView4;
        this.primeServiceList = recyclerView;
        this.rootLayout = constraintLayout2;
        this.scrollView = nestedScrollView;
        this.titleBar = constraintLayout3;
        this.titleBarBg = view;
        this.titleBarShadow = view2;
    }

    @NonNull
    public static JpbOverallActivityBinding bind(@NonNull View view) {
        // i holds the id of the current lookup so the exception names the first missing view,
        // including the include roots header and prime_service_title.
        int i = R.id.back;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.header;
            View findViewById = view.findViewById(i);
            if (findViewById != null) {
                // Runs as soon as the header root is found, so any failure inside
                // JpbOverallHeadBinding.bind happens before history and the later views are
                // checked.
                JpbOverallHeadBinding bind = JpbOverallHeadBinding.bind(findViewById);
                i = R.id.history;
                ImageView imageView2 = (ImageView) view.findViewById(i);
                if (imageView2 != null) {
                    i = R.id.home;
                    ImageView imageView3 = (ImageView) view.findViewById(i);
                    if (imageView3 != null) {
                        i = R.id.kefu;
                        ImageView imageView4 = (ImageView) view.findViewById(i);
                        if (imageView4 != null) {
                            i = R.id.prime_service_list;
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                            if (recyclerView != null) {
                                i = R.id.prime_service_title;
                                View findViewById2 = view.findViewById(i);
                                if (findViewById2 != null) {
                                    JpbServiceTitleBinding bind2 = JpbServiceTitleBinding.bind(findViewById2);
                                    // The root is cast after both include roots are resolved, so a
                                    // root of another type fails here with ClassCastException.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    i = R.id.scroll_view;
                                    NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(i);
                                    if (nestedScrollView != null) {
                                        i = R.id.title_bar;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(i);
                                        if (constraintLayout2 != null) {
                                            i = R.id.title_bar_bg;
                                            View findViewById3 = view.findViewById(i);
                                            if (findViewById3 != null) {
                                                i = R.id.title_bar_shadow;
                                                View findViewById4 = view.findViewById(i);
                                                if (findViewById4 != null) {
                                                    // constraintLayout is passed twice, as the root and
                                                    // as rootLayout, while constraintLayout2 becomes
                                                    // titleBar.
                                                    return new JpbOverallActivityBinding(constraintLayout, imageView, bind, imageView2, imageView3, imageView4, recyclerView, bind2, constraintLayout, nestedScrollView, constraintLayout2, findViewById3, findViewById4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns i into its
        // package:id/entry name, so a missing scroll view gives a message ending in
        // id/scroll_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOverallActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOverallActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the returned view is the new root. An attaching inflate would
        // return the parent, and bind would receive the parent instead.
        View inflate = layoutInflater.inflate(R.layout.jpb_overall_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
