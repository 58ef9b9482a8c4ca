/*
 * Binds three child Views named bg_top, bg_middle and bg_bottom to typed fields, given a view tree
 * that already exists. Unlike the other bindings it has no inflate methods, so callers must build
 * the tree themselves and pass its root to bind. bind keeps the root as a plain View with no cast.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenPickPageContentBgBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View bgBottom;

    @NonNull
    public final View bgMiddle;

    @NonNull
    public final View bgTop;

    /**
     * Stores the root and three children unchecked; bind calls this only after all three lookups
     * succeed.
     */
    public SmartpenPickPageContentBgBinding(@NonNull View rootView, @NonNull View bgBottom,
            @NonNull View bgMiddle, @NonNull View bgTop) {
        this.rootView = rootView;
        this.bgBottom = bgBottom;
        this.bgMiddle = bgMiddle;
        this.bgTop = bgTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Because the root is not cast, any view type works as long as findViewById locates all three
     * IDs from it.
     */
    @NonNull
    public static SmartpenPickPageContentBgBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // Lookups run bottom, middle, top, so when several are missing the first one in that order
        // is named. For example, with bg_middle and bg_top absent, the message names bg_middle.
        missingId: {
            id = R.id.bg_bottom;
            View bgBottom = rootView.findViewById(id);
            if (bgBottom == null) {
                break missingId;
            }

            id = R.id.bg_middle;
            View bgMiddle = rootView.findViewById(id);
            if (bgMiddle == null) {
                break missingId;
            }

            id = R.id.bg_top;
            View bgTop = rootView.findViewById(id);
            if (bgTop == null) {
                break missingId;
            }

            return new SmartpenPickPageContentBgBinding(rootView, bgBottom, bgMiddle, bgTop);
        }
        // Gives the package:id/entry name of the failed ID, for example ending with id/bg_top.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
