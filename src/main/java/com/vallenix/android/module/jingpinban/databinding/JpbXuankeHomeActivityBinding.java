package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallenix.android.module.jingpinban.R;

/** Holds jpb_xuanke_home_activity: the views its screen finds. */
public final class JpbXuankeHomeActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout submitBar;

    @NonNull
    public final TextView selectedEntry;

    @NonNull
    public final TextView submit;

    private JpbXuankeHomeActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleBar, @NonNull ImageView backImg, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull LinearLayout submitBar, @NonNull TextView selectedEntry, @NonNull TextView submit) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.backImg = backImg;
        this.title = title;
        this.recyclerView = recyclerView;
        this.submitBar = submitBar;
        this.selectedEntry = selectedEntry;
        this.submit = submit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbXuankeHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_xuanke_home_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeHomeActivityBinding bind(@NonNull View rootView) {
        FrameLayout titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_bar));
        }
        ImageView backImg = rootView.findViewById(R.id.back_img);
        if (backImg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_img));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        LinearLayout submitBar = rootView.findViewById(R.id.submit_bar);
        if (submitBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submit_bar));
        }
        TextView selectedEntry = rootView.findViewById(R.id.selected_entry);
        if (selectedEntry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selected_entry));
        }
        TextView submit = rootView.findViewById(R.id.submit);
        if (submit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submit));
        }
        return new JpbXuankeHomeActivityBinding((LinearLayout) rootView, titleBar, backImg, title, recyclerView, submitBar, selectedEntry, submit);
    }
}
