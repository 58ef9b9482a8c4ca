package unnamed;

import com.vallenix.android.module.home.tiku.cardloader.Card;

/** The practice tab's pages and their host. */
public final class HomeTabs {
    private HomeTabs() {
    }

    /** The host of the card pages: shows the card's header (banner, search) above the pages. */
    public interface Callback {
        void updateHeader(Card card);
    }
}
