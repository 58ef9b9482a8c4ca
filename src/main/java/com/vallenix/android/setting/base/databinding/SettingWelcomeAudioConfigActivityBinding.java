package com.vallenix.android.setting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.servant.R;

/** Binding for setting_welcome_audio_config_activity. */
public final class SettingWelcomeAudioConfigActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;

    public SettingWelcomeAudioConfigActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.back = back;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingWelcomeAudioConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingWelcomeAudioConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_welcome_audio_config_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingWelcomeAudioConfigActivityBinding bind(@NonNull View rootView) {
        ImageView back = rootView.findViewById(R.id.back);
        TextView emptyView = rootView.findViewById(R.id.empty_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        int missing = back == null ? R.id.back : emptyView == null ? R.id.empty_view
                : recyclerView == null ? R.id.recycler_view : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missing)));
        }
        return new SettingWelcomeAudioConfigActivityBinding((LinearLayout) rootView, back, emptyView, recyclerView);
    }
}
