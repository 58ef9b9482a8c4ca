/*
 * Binds the studyroom_my_site_dialog layout: a ConstraintLayout root with a RecyclerView, a
 * TextView and a title bar. bind looks them up in that order and throws with the name of the first
 * absent id. inflate builds the tree and hands it to bind.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomMySiteDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Only the RecyclerView reference is held. No adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView myPlaceList;

    @NonNull
    public final TextView place;

    @NonNull
    public final TitleBar titleBar;

    public StudyroomMySiteDialogBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView myPlaceList,
            @NonNull TextView place,
            @NonNull TitleBar titleBar) {
        this.root = root;
        this.myPlaceList = myPlaceList;
        this.place = place;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomMySiteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomMySiteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. Attaching happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.studyroom_my_site_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomMySiteDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves id naming the lookup that returned null. Otherwise the return below runs
        // with all three views.
        missingId: {
            id = R.id.my_place_list;
            RecyclerView myPlaceList = rootView.findViewById(id);
            if (myPlaceList == null) {
                break missingId;
            }

            id = R.id.place;
            TextView place = rootView.findViewById(id);
            if (place == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new StudyroomMySiteDialogBinding((ConstraintLayout) rootView, myPlaceList, place,
                    titleBar);
        }
        // Builds the message from the full resource name of the missing id, for example the entry
        // title_bar of type id when the title bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
