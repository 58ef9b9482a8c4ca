package com.vallenix.android.module.video.play.page.common.shoppingcart;

import android.view.View;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.function.Consumer;

import unnamed.LiveBarView;

/**
 * Where the cart's bubble shows: on the player while the bottom bar shows ({@code true}), else on
 * the chat panel.
 */
public class ShoppingCartBubbleComponent implements LiveBarView {
    public final FbActivity activity;
    public final LiveEngine engine;
    public final Episode episode;
    public final String kePrefix;
    public final View root;
    public final int barCartId;
    public final int fullscreenCartId;
    public final Consumer<Boolean> onShow;

    public ShoppingCartBubbleComponent(FbActivity activity, LiveEngine engine, Episode episode, String kePrefix, View root,
                                       int barCartId, int fullscreenCartId, Consumer<Boolean> onShow) {
        this.activity = activity;
        this.engine = engine;
        this.episode = episode;
        this.kePrefix = kePrefix;
        this.root = root;
        this.barCartId = barCartId;
        this.fullscreenCartId = fullscreenCartId;
        this.onShow = onShow;
    }

    public void setBottomBarVisible(boolean visible) {
        onShow.accept(visible);
    }
}
