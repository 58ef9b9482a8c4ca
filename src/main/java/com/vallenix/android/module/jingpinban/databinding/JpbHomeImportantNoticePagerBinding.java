/*
 * Gives typed access to the two children of the jpb_home_important_notice_pager layout, an
 * ImportantNoticePagerIndicator and a ViewPager, under a FrameLayout root. inflate builds the tree
 * and passes its root to bind. bind looks up the indicator first and then the pager, and returns a
 * binding only when both are found.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.home.ImportantNoticePagerViewHolder.ImportantNoticePagerIndicator;

import androidx.viewbinding.ViewBinding;

public final class JpbHomeImportantNoticePagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImportantNoticePagerIndicator indicator;

    @NonNull
    public final ViewPager viewPager;

    public JpbHomeImportantNoticePagerBinding(@NonNull FrameLayout rootView,
            @NonNull ImportantNoticePagerIndicator indicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbHomeImportantNoticePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbHomeImportantNoticePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_home_important_notice_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbHomeImportantNoticePagerBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break from this block leaves it naming the view
        // that was absent; with both missing, only indicator is reported because it is checked
        // first.
        missingId: {
            id = R.id.indicator;
            ImportantNoticePagerIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here, after both lookups, so a root of another type
            // that still contains both IDs fails with ClassCastException.
            return new JpbHomeImportantNoticePagerBinding((FrameLayout) rootView, indicator, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
