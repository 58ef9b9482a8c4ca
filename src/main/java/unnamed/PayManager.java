package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;

import java.util.function.Consumer;

/**
 * Pays a pay bar's order through PayPresenter: {@link #pay} by the main channel (Alipay),
 * {@link #secondaryPay} by WeChat. The state consumer hears when a payment starts and ends (the bar
 * turns its buttons off meanwhile); the paid listener runs once an order is paid.
 */
public class PayManager {
    private final PayPresenter presenter;
    private final Consumer<Boolean> stateConsumer;
    private Runnable onPaidListener;
    private Runnable onUnpaid;
    private boolean released;

    public PayManager(FbActivity activity, String keCourse, Consumer<Boolean> stateConsumer) {
        this.stateConsumer = stateConsumer;
        this.presenter = new PayPresenter(activity, new PayCallback(activity, keCourse) {
            @Override
            public void onPayStart() {
                notifyState(true);
            }

            @Override
            public void onPaySuccess(String orderId) {
                super.onPaySuccess(orderId);
                notifyState(false);
                if (!released && onPaidListener != null) {
                    onPaidListener.run();
                }
            }

            @Override
            public void onPayFailure() {
                super.onPayFailure();
                notifyState(false);
                if (!released && onUnpaid != null) {
                    onUnpaid.run();
                }
            }
        });
    }

    /**
     * A pay manager for the courses of a channel holder; onUnpaid runs when a payment ends unpaid
     * (the caller shows its channel panel again).
     */
    public PayManager(FbActivity activity, PayApi channelHolder, Runnable onUnpaid) {
        this(activity, channelHolder.getKePrefix(), paying -> {
        });
        this.onUnpaid = onUnpaid;
    }

    private void notifyState(boolean paying) {
        if (!released && stateConsumer != null) {
            stateConsumer.accept(paying);
        }
    }

    public void setOnPaidListener(Runnable onPaidListener) {
        this.onPaidListener = onPaidListener;
    }

    public void pay(RequestOrder order) {
        presenter.pay(PayApis.TradeChannel.ALIPAY, order);
    }

    public void secondaryPay(RequestOrder order) {
        presenter.pay(PayApis.TradeChannel.WEIXIN, order);
    }

    public void setOnPaySuccessListener(Runnable onPaidListener) {
        setOnPaidListener(onPaidListener);
    }

    public void payByAlipay(RequestOrder order) {
        pay(order);
    }

    public void payByWeixin(RequestOrder order) {
        secondaryPay(order);
    }

    /** The screen is gone: nothing more is reported to it. */
    public void release() {
        released = true;
    }
}
