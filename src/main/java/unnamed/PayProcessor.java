package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.activity.base_new.BasePaySlideActivity;
import com.vallenix.android.module.pay.data.RequestOrder;

/**
 * Pays a slide pay screen's orders through the channel's PayPresenter: the caller's callback hears
 * how it goes, and the screen's onPaymentSuccess runs once an order is paid.
 */
public class PayProcessor {
    private final BasePaySlideActivity screen;

    public PayProcessor(BasePaySlideActivity screen) {
        this.screen = screen;
    }

    public void pay(PayApis.TradeChannel channel, RequestOrder order, PayCallback callback) {
        new com.vallenix.android.module.pay.huabei.pay.PayPresenter(screen, new PayCallback(screen, callback.keCourse) {
            @Override
            public void onPayStart() {
                callback.onPayStart();
            }

            @Override
            public void onOrderCreated(String tag, RequestOrder created) {
                callback.onOrderCreated(tag, created);
            }

            @Override
            public void onPaySuccess(String orderId) {
                callback.onPaySuccess(orderId);
                screen.onPaymentSuccess();
            }

            @Override
            public void onPayFailure() {
                callback.onPayFailure();
            }
        }).pay(channel, order);
    }
}
