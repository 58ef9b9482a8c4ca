package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the views of extra_episode_set_list_activity: the list of a lecture's extra
 * episode sets. bind either fills every field or throws.
 */
public final class ExtraEpisodeSetListActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ExtraEpisodeSetListActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtraEpisodeSetListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtraEpisodeSetListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extra_episode_set_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraEpisodeSetListActivityBinding bind(@NonNull View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ExtraEpisodeSetListActivityBinding((LinearLayout) rootView, recyclerView);
    }
}
