package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.data.RequestOrder;

/** What a pay screen hands its order to: it makes the order and takes the payment. */
public interface PaymentHandler {
    void pay(PayApis.TradeChannel channel, RequestOrder order);
}
