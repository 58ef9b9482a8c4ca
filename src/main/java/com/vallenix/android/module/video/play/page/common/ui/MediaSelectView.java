package com.vallenix.android.module.video.play.page.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.MediaMeta;

import java.util.List;

import androidx.core.util.Consumer;
import unnamed.DisplayUtils;

/** The choice of the episode's formats (qualities), the playing one marked. */
public class MediaSelectView extends LinearLayout {
    private Consumer<MediaMeta> listener;

    public MediaSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6000000);
        setVisibility(GONE);
    }

    public void setListener(Consumer<MediaMeta> listener) {
        this.listener = listener;
    }

    public void setData(List<MediaMeta> mediaMetas, MediaMeta current) {
        removeAllViews();
        for (MediaMeta meta : mediaMetas) {
            TextView row = new TextView(getContext());
            String quality = MediaMeta.MEDIA_QUALITY_DESC.get(meta.getFormat());
            row.setText(quality == null ? String.valueOf(meta.getFormat()) : quality);
            row.setTextColor(meta == current ? 0xFF3C7CFC : 0xFFFFFFFF);
            int padding = DisplayUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> listener.accept(meta));
            addView(row);
        }
    }
}
