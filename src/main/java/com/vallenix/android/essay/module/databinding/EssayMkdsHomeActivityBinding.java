/*
 * Holds typed references to the ConstraintLayout root of the essay_mkds_home_activity layout and
 * to its ImageView, RecyclerView and TitleBar children. The inflate overloads create the tree and
 * hand its root to bind, which finds the three views by ID in a fixed order. bind either returns a
 * fully filled instance or throws NullPointerException naming the first missing ID.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayMkdsHomeActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView listBg;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    public EssayMkdsHomeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView listBg, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.listBg = listBg;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayMkdsHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayMkdsHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates without attaching so that the returned View is the layout's own root, which
        // bind needs; parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.essay_mkds_home_activity, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayMkdsHomeActivityBinding bind(@NonNull View rootView) {
        // Records which lookup is running, so the exception after a break names the view that
        // failed and not a later one.
        int id;
        missingId: {
            id = R.id.list_bg;
            ImageView listBg = rootView.findViewById(R.id.list_bg);
            if (listBg == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                // Example: when list_bg and recycler_view are found but title_bar is not, id holds
                // R.id.title_bar at the break and that name goes into the message.
                break missingId;
            }

            // bind only accepts a root that is a ConstraintLayout; any other root type fails this
            // cast with ClassCastException.
            return new EssayMkdsHomeActivityBinding((ConstraintLayout) rootView, listBg, recyclerView,
                    titleBar);
        }
        // Reached only through a break, when id holds the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
