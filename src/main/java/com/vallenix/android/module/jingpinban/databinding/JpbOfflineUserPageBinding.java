/*
 * Exposes the ask-for-leave, back and history icons, the title text, the title bar and the
 * RecyclerView of the jpb_offline_user_page layout as final fields. Either inflate overload
 * inflates the layout and hands its root to bind, and bind also works on a root that is already
 * inflated. bind assigns the root itself to userList and looks up the other views in a fixed
 * order. It returns a complete binding or throws NullPointerException naming the first missing ID.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineUserPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView askForLeave;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView history;

    @NonNull
    public final TextView title;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind fills it with the root instead
     * of a looked-up child.
     */
    @NonNull
    public final ConstraintLayout userList;

    /**
     * Typed as RecyclerView, so the caller attaches its adapter and layout manager directly on
     * this field.
     */
    @NonNull
    public final RecyclerView userRecyclerView;

    @NonNull
    public final ConstraintLayout userTitleBar;

    public JpbOfflineUserPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView askForLeave, @NonNull ImageView back, @NonNull ImageView history,
            @NonNull TextView title, @NonNull ConstraintLayout userList,
            @NonNull RecyclerView userRecyclerView, @NonNull ConstraintLayout userTitleBar) {
        this.rootView = rootView;
        this.askForLeave = askForLeave;
        this.back = back;
        this.history = history;
        this.title = title;
        this.userList = userList;
        this.userRecyclerView = userRecyclerView;
        this.userTitleBar = userTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineUserPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineUserPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind expects.
        // Attaching happens in the addView below, and only if asked; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_offline_user_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineUserPageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // Each step sets id before searching, so when a check breaks out, id names the first
            // missing view in this order. A view of the wrong type throws ClassCastException at
            // its cast.
            id = R.id.ask_for_leave;
            ImageView askForLeave = ((ImageView) rootView.findViewById(id));
            if (askForLeave == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ((ImageView) rootView.findViewById(id));
            if (back == null) {
                break missingId;
            }

            id = R.id.history;
            ImageView history = ((ImageView) rootView.findViewById(id));
            if (history == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ((TextView) rootView.findViewById(id));
            if (title == null) {
                break missingId;
            }

            // The root doubles as the user list, so there is no lookup or null check and id is not
            // changed. A root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout userList = (ConstraintLayout) rootView;

            id = R.id.user_recycler_view;
            RecyclerView userRecyclerView = ((RecyclerView) rootView.findViewById(id));
            if (userRecyclerView == null) {
                break missingId;
            }

            id = R.id.user_title_bar;
            ConstraintLayout userTitleBar = ((ConstraintLayout) rootView.findViewById(id));
            if (userTitleBar == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root is passed again as userList.
            return new JpbOfflineUserPageBinding((ConstraintLayout) rootView, askForLeave, back,
                    history, title, userList, userRecyclerView, userTitleBar);
        }
        // Maps the failing numeric ID to its package:id/name resource name so the error states
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
