/*
 * Shows a full-size overlay listing the available video qualities. Tapping the background or any
 * item hides it, and picking a format other than the current one is passed to the listener. The
 * constructor inflates the overlay into parent and binds the list container. setQualities rebuilds
 * the list on each call and highlights the current format. show and hide toggle both the overlay
 * and its parent.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.module.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ViewHelper;
import unnamed.DisplayUtils;

class QualitySwitchView {
    private ViewGroup parent;
    private ViewGroup root;
    @BindView
    LinearLayout qualityListContainer;
    private QualitySwitchListener listener;

    QualitySwitchView(ViewGroup parent) {
        this.parent = parent;
        root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_mp4_quality, parent, false);
        // The root fills the parent so that any tap outside an item reaches onRootClick and closes
        // the overlay.
        ViewHelper.addFullView(parent, root);
        ButterKnife.bind(this, root);
        root.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View v) {
        hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(QualitySwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Old items are removed first, so repeated calls do not stack duplicates. Each item is 55 dp
     * tall.
     */
    public void setQualities(List<MediaMeta> mediaMetas, int currentFormat) {
        qualityListContainer.removeAllViews();
        for (MediaMeta mediaMeta : mediaMetas) {
            TextView qualityItemView =
                    (TextView) ViewHelper.inflate(qualityListContainer, R.layout.video_mp4_quality_item, false);
            ViewHelper.addView(qualityListContainer, qualityItemView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(55));
            final int format = mediaMeta.getFormat();
            qualityItemView.setText(MediaMeta.MEDIA_QUALITY_DESC.get(format));
            qualityItemView.setTextColor(format == currentFormat ? 0xFF3C7CFC : Color.WHITE);
            // currentFormat is captured when the list is built, so setQualities must run again
            // after a switch for the highlight and the same-format check to follow the new choice.
            qualityItemView.setOnClickListener(v -> onQualityClicked(format, currentFormat, mediaMeta, v));
        }
    }

    private void onQualityClicked(int format, int currentFormat, MediaMeta mediaMeta, View v) {
        hide();
        // Picking the already-current format, or having no listener, only closes the overlay.
        if (format != currentFormat && listener != null) {
            listener.qualitySwitch(mediaMeta);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
        // The parent is hidden too, so it does not remain as an empty layer over the player.
        parent.setVisibility(View.GONE);
    }

    interface QualitySwitchListener {
        void qualitySwitch(MediaMeta mediaMeta);
    }
}
