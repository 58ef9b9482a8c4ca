package com.vallenix.android.module.video.play.page.common.shoppingcart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;

import unnamed.LiveBarView;

/** The episode's goods panel, opened from the cart button into the given container. */
public class ShoppingCartComponent implements LiveBarView {
    public final FbActivity activity;
    public final int pageType;
    public final String kePrefix;
    public final Episode episode;
    public TextView panel;

    public ShoppingCartComponent(FbActivity activity, int pageType, String kePrefix, Episode episode, Object listener) {
        this.activity = activity;
        this.pageType = pageType;
        this.kePrefix = kePrefix;
        this.episode = episode;
    }

    public boolean isShowing() {
        return panel != null && panel.getParent() != null;
    }

    public void show(boolean landscape, ViewGroup container) {
        dismiss();
        panel = new TextView(activity);
        panel.setBackgroundColor(landscape ? 0xCC000000 : 0xFFFFFFFF);
        panel.setTextColor(landscape ? 0xFFFFFFFF : 0xFF333333);
        panel.setPadding(24, 24, 24, 24);
        panel.setText(episode.getTitle());
        container.addView(panel);
        container.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
