package com.vallenix.android.module.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/**
 * Binding for R.layout.video_normal_live_bottom_bar, under the field names its caller uses: b the
 * full-screen switch, c the slide page, d the page count, e the info group, f the orientation
 * switch, g the title, h the video switch, i the episode list, j the bar's background.
 */
public final class VideoNormalLiveBottomBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final TextView b;
    public final TextView c;
    public final TextView d;
    public final LinearLayout e;
    public final TextView f;
    public final TextView g;
    public final ImageView h;
    public final TextView i;
    public final View j;

    private VideoNormalLiveBottomBarBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        b = rootView.findViewById(R.id.bottom_bar_full_screen_switch);
        c = rootView.findViewById(R.id.bottom_bar_page);
        d = rootView.findViewById(R.id.bottom_bar_page_count);
        e = rootView.findViewById(R.id.bottom_bar_info);
        f = rootView.findViewById(R.id.bottom_bar_orientation_switch);
        g = rootView.findViewById(R.id.bottom_bar_title);
        h = rootView.findViewById(R.id.bottom_bar_video_switch);
        i = rootView.findViewById(R.id.bottom_bar_episode_list);
        j = rootView.findViewById(R.id.bottom_bar_background);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoNormalLiveBottomBarBinding bind(@NonNull View view) {
        return new VideoNormalLiveBottomBarBinding((ConstraintLayout) view);
    }
}
