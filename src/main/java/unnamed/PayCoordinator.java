package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;

/**
 * Pays a buy sheet's order through Alipay (pay) or WeChat (the alternate): once paid the listener
 * hears it; a payment not completed pops the sheet's pay panel again to retry.
 */
public class PayCoordinator {
    private final PayPresenter presenter;
    private Runnable onPaidListener;
    private boolean released;

    public PayCoordinator(FbActivity activity, String bizType, Runnable showPayPanel) {
        presenter = new PayPresenter(activity, new PayCallback(activity, bizType) {
            @Override
            public void onPaySuccess(String orderId) {
                super.onPaySuccess(orderId);
                if (onPaidListener != null) {
                    onPaidListener.run();
                }
            }

            @Override
            public void onPayFailure() {
                super.onPayFailure();
                if (!released) {
                    showPayPanel.run();
                }
            }
        });
    }

    public void setOnPaidListener(Runnable onPaidListener) {
        this.onPaidListener = onPaidListener;
    }

    public void pay(RequestOrder order) {
        presenter.pay(PayApis.TradeChannel.ALIPAY, order);
    }

    public void payAlt(RequestOrder order) {
        presenter.pay(PayApis.TradeChannel.WEIXIN, order);
    }

    /** The sheet is gone: nothing is told of payments any more. */
    public void release() {
        released = true;
        onPaidListener = null;
    }
}
