/*
 * Binds the smartpen_clip_image_activity layout to typed fields: two ImageViews, two TextViews and
 * a ViewPager under a ConstraintLayout root. inflate creates the tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the five children in a fixed order and
 * returns the holder, or throws NullPointerException naming the first ID it could not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenClipImageActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final ImageView confirm;

    @NonNull
    public final TextView pageIndex;

    @NonNull
    public final TextView tip;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Copies the references into final fields without checks; bind calls this only after every
     * lookup has succeeded.
     */
    public SmartpenClipImageActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cancel, @NonNull ImageView confirm, @NonNull TextView pageIndex,
            @NonNull TextView tip, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.pageIndex = pageIndex;
        this.tip = tip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenClipImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenClipImageActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, LayoutInflater returns the inflated root itself, which bind needs, and the
        // parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.smartpen_clip_image_activity, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenClipImageActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // A failed lookup breaks to the code after this block; the return inside the block is
        // reached only when all five views exist.
        missingId: {
            id = R.id.cancel;
            ImageView cancel = (ImageView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            ImageView confirm = (ImageView) rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            // Lookups stop at the first failure, so if page_index, tip and view_pager are all
            // absent, only page_index is reported.
            id = R.id.page_index;
            TextView pageIndex = (TextView) rootView.findViewById(id);
            if (pageIndex == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = (TextView) rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // If the view with this ID is some other type, the cast throws ClassCastException
            // instead of reporting it as missing.
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout, even with every
            // child present.
            return new SmartpenClipImageActivityBinding((ConstraintLayout) rootView, cancel, confirm,
                    pageIndex, tip, viewPager);
        }
        // The message carries the full package:id/entry resource name, for example ending with
        // id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
