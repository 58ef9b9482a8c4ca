/*
 * Holds typed references to the views of the activity_lecture layout. bind looks up each required
 * child by ID in a fixed order and builds the binding only when every one of them is present. The
 * inflate overloads create the layout and pass it to bind, and getRoot returns the root view. The
 * root must be a RelativeLayout, because bind casts it to one.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLectureBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final RelativeLayout titleBarContainer;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ViewPager viewPager;

    public ActivityLectureBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout2, @NonNull TitleBar titleBar2, @NonNull ViewPager viewPager2) {
        this.rootView = relativeLayout;
        this.contentContainer = linearLayout;
        this.divider = view;
        this.fragmentContainer = frameLayout;
        this.hintView = textView;
        this.titleBarContainer = relativeLayout2;
        this.titleBar = titleBar2;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static ActivityLectureBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null the
        // exception below can name the first missing view.
        int i = R.id.content_container;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.content_container);
        if (linearLayout != null) {
            i = R.id.divider;
            View findViewById = view.findViewById(R.id.divider);
            if (findViewById != null) {
                i = R.id.fragment_container;
                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fragment_container);
                if (frameLayout != null) {
                    i = R.id.hint;
                    TextView textView = (TextView) view.findViewById(R.id.hint);
                    if (textView != null) {
                        // The root is cast here, after the hint lookup, so a root that is not a
                        // RelativeLayout fails with ClassCastException rather than the
                        // missing-view error.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        i = R.id.title_bar;
                        TitleBar titleBar2 = (TitleBar) view.findViewById(R.id.title_bar);
                        if (titleBar2 != null) {
                            i = R.id.view_pager;
                            ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
                            if (viewPager != null) {
                                // All six lookups succeeded, and each view has already been cast
                                // to the type of its field.
                                return new ActivityLectureBinding(relativeLayout, linearLayout, findViewById, frameLayout, textView, relativeLayout, titleBar2, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored ID into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityLectureBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout attributes have no container to produce layout
        // params, so they are not applied until the view is added somewhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLectureBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated against the parent for layout params but never attached
        // automatically. It is added by hand only when attachToParent is true, which then requires
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_lecture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
