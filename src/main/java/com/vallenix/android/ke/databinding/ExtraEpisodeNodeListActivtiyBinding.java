package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;

/**
 * Typed handles to the views of extra_episode_node_list_activtiy: the episode nodes of one extra episode set,
 * under its title bar, with the download panel's container over them.
 */
public final class ExtraEpisodeNodeListActivtiyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout downloadContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    public ExtraEpisodeNodeListActivtiyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout downloadContainer,
            @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.downloadContainer = downloadContainer;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtraEpisodeNodeListActivtiyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtraEpisodeNodeListActivtiyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.extra_episode_node_list_activtiy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraEpisodeNodeListActivtiyBinding bind(@NonNull View rootView) {
        FrameLayout container = rootView.findViewById(R.id.download_container);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        int missing = container == null ? R.id.download_container
                : recyclerView == null ? R.id.recycler_view : titleBar == null ? R.id.title_bar : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missing)));
        }
        return new ExtraEpisodeNodeListActivtiyBinding((FrameLayout) rootView, container, recyclerView, titleBar);
    }
}
