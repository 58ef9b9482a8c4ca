package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.uni.UniRuntime;

/**
 * Hears how a payment goes (PayPresenter): started, order made, paid or not. Paid tells the app
 * ("buy.success"), so what depends on purchases reloads; a screen adds its own steps (open the
 * bought content, close).
 */
public class PayCallback {
    protected final FbActivity activity;
    protected final String keCourse;
    private boolean closeWhenPaid;

    /** A callback of no screen nor course: it only tells the app when paid. */
    public PayCallback() {
        this(null, null);
    }

    public PayCallback(FbActivity activity, String keCourse) {
        this.activity = activity;
        this.keCourse = keCourse;
    }

    /** The callback of a product's pay screen (the screen's params and pricing): as above, and the screen closes once paid. */
    public PayCallback(FbActivity activity, String keCourse, PayParams payParams, PricingModel pricing) {
        this(activity, keCourse);
        this.closeWhenPaid = true;
    }

    public void onPayStart() {
    }

    public void onOrderCreated(String tag, RequestOrder order) {
    }

    public void onPaySuccess(String orderId) {
        ToastUtils.show("支付成功");
        UniRuntime.getInstance().sendLocalBroadCast("buy.success");
        if (closeWhenPaid) {
            activity.finish();
        }
    }

    public void onPayFailure() {
        ToastUtils.show("支付未完成");
    }
}
