package unnamed;

import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

/** Whether a home popup may show over a card that is new to the user. */
public interface NewCardPrecondition {
    boolean check(Card card, AdvertDialogInfo info);
}
