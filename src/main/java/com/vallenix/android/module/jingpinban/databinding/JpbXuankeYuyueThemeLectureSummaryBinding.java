package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallenix.android.module.jingpinban.R;

/** Holds jpb_xuanke_yuyue_theme_lecture_summary: the views its screen finds. */
public final class JpbXuankeYuyueThemeLectureSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lableName;

    @NonNull
    public final TextView description;

    @NonNull
    public final WebView themeIntro;

    private JpbXuankeYuyueThemeLectureSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView lableName, @NonNull TextView description, @NonNull WebView themeIntro) {
        this.rootView = rootView;
        this.lableName = lableName;
        this.description = description;
        this.themeIntro = themeIntro;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbXuankeYuyueThemeLectureSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueThemeLectureSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_theme_lecture_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueThemeLectureSummaryBinding bind(@NonNull View rootView) {
        TextView lableName = rootView.findViewById(R.id.lable_name);
        if (lableName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lable_name));
        }
        TextView description = rootView.findViewById(R.id.description);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.description));
        }
        WebView themeIntro = rootView.findViewById(R.id.theme_intro);
        if (themeIntro == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.theme_intro));
        }
        return new JpbXuankeYuyueThemeLectureSummaryBinding((LinearLayout) rootView, lableName, description, themeIntro);
    }
}
