package unnamed;

import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

/** Whether a home popup (advert) may show over a card. */
public interface AdvertShowCheck {
    boolean check(Card card, AdvertDialogInfo info);
}
