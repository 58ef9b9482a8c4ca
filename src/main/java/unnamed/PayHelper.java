package unnamed;

import android.content.Intent;

import com.vallenix.android.module.pay.data.RequestOrder;

/** What a buy sheet's content gives the sheet: whether a product is chosen, its order, and what the sheet logs. */
public interface PayHelper {
    boolean isReady();

    RequestOrder getPayInfo();

    void logEvent(long eventId);

    /** Whether the helper took the result (a page it opened); false hands it on. */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
