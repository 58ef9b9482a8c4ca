/*
 * Exposes the ConstraintLayout root of the keypoint tree screen layout together with its six
 * required children: two ImageViews, a FrameLayout, a RecyclerView and two TextViews. inflate
 * creates the layout and hands it to bind. bind finds back, back_container, key_point_list,
 * key_point_title, search_bar and top_bg in that order, and builds the binding only if none of
 * them is null.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualKeypointTreeActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final FrameLayout backContainer;

    /**
     * The binding only keeps a reference to the RecyclerView; attaching an adapter or layout
     * manager is left to whoever holds the binding.
     */
    @NonNull
    public final RecyclerView keyPointList;

    @NonNull
    public final TextView keyPointTitle;

    @NonNull
    public final TextView searchBar;

    @NonNull
    public final ImageView topBg;

    /**
     * This constructor only assigns fields, so anyone constructing it directly must supply
     * non-null views themselves, as nothing here checks them.
     */
    public PrimeManualKeypointTreeActivityBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                                   @androidx.annotation.NonNull ImageView back, @androidx.annotation.NonNull FrameLayout backContainer,
                                                   @androidx.annotation.NonNull RecyclerView keyPointList,
                                                   @androidx.annotation.NonNull TextView keyPointTitle,
                                                   @androidx.annotation.NonNull TextView searchBar,
                                                   @androidx.annotation.NonNull ImageView topBg) {
        this.rootView = rootView;
        this.back = back;
        this.backContainer = backContainer;
        this.keyPointList = keyPointList;
        this.keyPointTitle = keyPointTitle;
        this.searchBar = searchBar;
        this.topBg = topBg;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated with no parent, so layout params on the root element of the XML are not
     * applied and nothing is attached.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attach false in every case, so its return value is the layout root that
     * bind requires. When attachment is asked for, it is done afterwards by addView on parent,
     * which must then be non-null.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                 @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_keypoint_tree_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        // On the first null lookup, the break skips the constructor call, and the value left in id
        // is turned into a resource name for the exception. For example, if search_bar is absent
        // after the four views before it were found, the message names search_bar.
        int id;
        missingId:
        {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.back_container;
            FrameLayout backContainer = rootView.findViewById(id);
            if (backContainer == null) {
                break missingId;
            }

            id = R.id.key_point_list;
            RecyclerView keyPointList = rootView.findViewById(id);
            if (keyPointList == null) {
                break missingId;
            }

            id = R.id.key_point_title;
            TextView keyPointTitle = rootView.findViewById(id);
            if (keyPointTitle == null) {
                break missingId;
            }

            id = R.id.search_bar;
            TextView searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.top_bg;
            ImageView topBg = rootView.findViewById(id);
            if (topBg == null) {
                break missingId;
            }

            // A ClassCastException is thrown here if the inflated or supplied view is not a
            // ConstraintLayout.
            return new PrimeManualKeypointTreeActivityBinding((ConstraintLayout) rootView, back, backContainer,
                    keyPointList, keyPointTitle, searchBar, topBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
