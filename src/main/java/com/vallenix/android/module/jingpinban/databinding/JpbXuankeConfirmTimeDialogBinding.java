package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallenix.android.module.jingpinban.R;

/** Holds jpb_xuanke_confirm_time_dialog: the views its screen finds. */
public final class JpbXuankeConfirmTimeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout tipsContainer;

    @NonNull
    public final TextView tips;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    private JpbXuankeConfirmTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull LinearLayout contentContainer, @NonNull LinearLayout tipsContainer, @NonNull TextView tips, @NonNull TextView cancel, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.contentContainer = contentContainer;
        this.tipsContainer = tipsContainer;
        this.tips = tips;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbXuankeConfirmTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeConfirmTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_xuanke_confirm_time_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeConfirmTimeDialogBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        LinearLayout contentContainer = rootView.findViewById(R.id.content_container);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_container));
        }
        LinearLayout tipsContainer = rootView.findViewById(R.id.tips_container);
        if (tipsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tips_container));
        }
        TextView tips = rootView.findViewById(R.id.tips);
        if (tips == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tips));
        }
        TextView cancel = rootView.findViewById(R.id.cancel);
        if (cancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancel));
        }
        TextView confirm = rootView.findViewById(R.id.confirm);
        if (confirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirm));
        }
        return new JpbXuankeConfirmTimeDialogBinding((LinearLayout) rootView, title, contentContainer, tipsContainer, tips, cancel, confirm);
    }
}
