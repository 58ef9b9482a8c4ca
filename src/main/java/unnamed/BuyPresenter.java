package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.activity.base.BaseBuyFragment;
import com.vallenix.android.module.pay.data.RequestOrder;

/**
 * The presenter of a buy dialog (BaseBuyFragment): puts the order its content chose on the pay bar
 * and in the dialog's order state, and pays an order through a channel's PayPresenter (Alipay, the
 * alternate one WeChat); the dialog hears when it is paid. The bar's buttons are off while a
 * payment runs.
 */
public class BuyPresenter {
    private final BaseBuyFragment fragment;
    private final PayParams payInfo;
    private final PayBar payBar;

    public BuyPresenter(BaseBuyFragment fragment, PayParams payInfo, PayBar payBar) {
        this.fragment = fragment;
        this.payInfo = payInfo;
        this.payBar = payBar;
    }

    /** The order to pay: its fee shows on the bar. */
    public void setOrder(RequestOrder order) {
        fragment.getOrderState().setRequest(order);
        payBar.setPrice(order.getPayFee());
    }

    public void pay(RequestOrder order) {
        pay(PayApis.TradeChannel.ALIPAY, order);
    }

    public void payAlternate(RequestOrder order) {
        pay(PayApis.TradeChannel.WEIXIN, order);
    }

    private void pay(PayApis.TradeChannel channel, RequestOrder order) {
        payBar.update(true);
        new com.vallenix.android.module.pay.huabei.pay.PayPresenter(fragment.getFbActivity(),
                new PayCallback(fragment.getFbActivity(), payInfo.getKeCourse()) {
                    @Override
                    public void onPaySuccess(String orderId) {
                        super.onPaySuccess(orderId);
                        payBar.update(false);
                        fragment.onPaySuccess();
                    }

                    @Override
                    public void onPayFailure() {
                        super.onPayFailure();
                        payBar.update(false);
                    }
                }).pay(channel, order);
    }
}
