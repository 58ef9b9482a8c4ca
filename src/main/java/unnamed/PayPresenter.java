package unnamed;

import android.view.ViewStub;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.activity.base_new.BasePayActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.RequestOrder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The presenter of a pay screen (base_new.BasePayActivity): shows the product in the screen's
 * content and pays one of it at the pricing's price through the channel's PayPresenter; the screen
 * hears when a payment starts and ends. Nothing is paid before the product is known.
 */
public class PayPresenter {
    protected PricingModel pricing;
    protected BasePayActivity activity;
    private com.vallenix.android.module.pay.huabei.pay.PayPresenter channelPresenter;
    private PayProcessor processor;
    private PayCallback callback;

    public PayPresenter() {
    }

    /** The presenter of a slide pay screen: its orders are paid through the screen's processor, the callback hears how. */
    public PayPresenter(FbActivity activity, String keCourse, PayProcessor processor, PayCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    public void bind(PricingModel pricing, BasePayActivity activity, PayCallback callback) {
        this.pricing = pricing;
        this.activity = activity;
        this.channelPresenter = new com.vallenix.android.module.pay.huabei.pay.PayPresenter(activity,
                new PayCallback(activity, callback.keCourse) {
                    @Override
                    public void onPayStart() {
                        PayPresenter.this.activity.onPayStart();
                        callback.onPayStart();
                    }

                    @Override
                    public void onOrderCreated(String tag, RequestOrder order) {
                        callback.onOrderCreated(tag, order);
                    }

                    @Override
                    public void onPaySuccess(String orderId) {
                        PayPresenter.this.activity.onPayEnd();
                        callback.onPaySuccess(orderId);
                    }

                    @Override
                    public void onPayFailure() {
                        PayPresenter.this.activity.onPayEnd();
                        callback.onPayFailure();
                    }
                });
    }

    /** Fills the screen's content; the base has none. */
    public void bindContent(ViewStub contentStub) {
    }

    /** The order of the product: one of it, at the pricing's price. */
    protected RequestOrder createOrder(ProductInfo productInfo) {
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(productInfo.getProductId());
        item.setContentType(productInfo.getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setPayFee(pricing.getPayPrice());
        order.setTotalFee(productInfo.getPrice());
        return order;
    }

    /** Pays an order through the slide pay screen's processor. */
    public void pay(PayApis.TradeChannel channel, RequestOrder order) {
        processor.pay(channel, order, callback);
    }

    public void pay(PayApis.TradeChannel channel) {
        if (pricing == null || pricing.getProductInfo() == null) {
            return;
        }
        channelPresenter.pay(channel, createOrder(pricing.getProductInfo()));
    }
}
