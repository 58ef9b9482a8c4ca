package com.vallenix.android.module.home.tiku;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

import unnamed.AdvertShowCheck;
import unnamed.EventLogger;

/**
 * The practice tab's page statistics: how long a card was shown (from resume to pause), which
 * card and banner were shown; a popup may show over a card once the card was on screen.
 */
public class PageTracker implements AdvertShowCheck {
    private final FbActivity activity;
    private Card card;
    private long shownSince;

    public PageTracker(FbActivity activity) {
        this.activity = activity;
    }

    public void resume() {
        shownSince = System.currentTimeMillis();
    }

    public void pause() {
        if (shownSince > 0 && card != null) {
            EventLogger.trackEvent("home_card_duration", "card", card.genCardTitle(),
                    "millis", System.currentTimeMillis() - shownSince);
        }
        shownSince = 0;
    }

    public void trackCard(Card card) {
        this.card = card;
        EventLogger.trackEvent("home_card_show", "card", card.genCardTitle());
    }

    public void trackBanner(Card card) {
        EventLogger.trackEvent("home_banner_show", "card", card.genCardTitle());
    }

    @Override
    public boolean check(Card card, AdvertDialogInfo info) {
        return activity != null && !activity.isFinishing() && card == this.card && shownSince > 0;
    }
}
