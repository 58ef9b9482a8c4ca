/*
 * Holds typed references to the LinearLayout root of the essay_mini_jam_info_activity layout and
 * to seven views inside it. Both inflate overloads build the view tree and then pass its root to
 * bind, and bind can also be called directly on a tree that already exists. bind looks up each
 * view by ID in a fixed order. It either builds an instance holding all of them or throws, so an
 * instance returned by bind or inflate never holds a null field.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

/**
 * The fields are final and captured once at bind time, so an instance always points at the view
 * tree it was bound to and does not follow later changes to that tree.
 */
public final class EssayMiniJamInfoActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView jamNoneTip;

    @NonNull
    public final TextView miniJamDescContentView;

    @NonNull
    public final TextView miniJamDescTitleView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView timeTip;

    /**
     * Stores the references without checking them; the non-null guarantee comes from bind, so a
     * caller using this constructor directly must pass real views itself.
     */
    public EssayMiniJamInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout contentContainer, @NonNull ImageView icon, @NonNull TextView jamNoneTip, @NonNull TextView miniJamDescContentView, @NonNull TextView miniJamDescTitleView, @NonNull ScrollView scrollView, @NonNull TextView timeTip) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.icon = icon;
        this.jamNoneTip = jamNoneTip;
        this.miniJamDescContentView = miniJamDescContentView;
        this.miniJamDescTitleView = miniJamDescTitleView;
        this.scrollView = scrollView;
        this.timeTip = timeTip;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the very object bind cast from its argument, so getRoot() and rootView are the
        // same LinearLayout.
        return rootView;
    }

    @NonNull
    public static EssayMiniJamInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no container to be resolved against
        // and the root is attached nowhere; the caller must add getRoot() to a hierarchy or set it
        // as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayMiniJamInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching here would make inflate
        // return parent instead of the layout's root; parent is used only to build the root's
        // layout parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.essay_mini_jam_info_activity, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, since parent is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayMiniJamInfoActivityBinding bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress so that, after a break leaves the labeled block,
        // the exception names the first view that was not found.
        int id;
        missingId: {
            id = R.id.content_container;
            RelativeLayout contentContainer = rootView.findViewById(R.id.content_container);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.jam_none_tip;
            TextView jamNoneTip = rootView.findViewById(R.id.jam_none_tip);
            if (jamNoneTip == null) {
                break missingId;
            }

            id = R.id.mini_jam_desc_content_view;
            TextView miniJamDescContentView = rootView.findViewById(R.id.mini_jam_desc_content_view);
            if (miniJamDescContentView == null) {
                break missingId;
            }

            id = R.id.mini_jam_desc_title_view;
            TextView miniJamDescTitleView = rootView.findViewById(R.id.mini_jam_desc_title_view);
            if (miniJamDescTitleView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.time_tip;
            TextView timeTip = rootView.findViewById(R.id.time_tip);
            if (timeTip == null) {
                // Any failed lookup leaves the block at once and skips the rest. Example: if the
                // first six views exist but time_tip does not, id is still R.id.time_tip at the
                // break and the message ends with that view's resource name.
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a LinearLayout, so bind
            // accepts only a root of that type.
            return new EssayMiniJamInfoActivityBinding((LinearLayout) rootView, contentContainer,
                    icon, jamNoneTip, miniJamDescContentView, miniJamDescTitleView, scrollView,
                    timeTip);
        }
        // getResourceName turns the integer into the full "package:type/entry" name, so the
        // message reads like ...:id/content_container instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
