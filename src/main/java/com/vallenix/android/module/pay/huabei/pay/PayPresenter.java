package com.vallenix.android.module.pay.huabei.pay;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.uni.BuildConfig;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.PayCallback;
import unnamed.ToastUtils;

/**
 * Pays for an order: asks the server to make it, then hands it to the chosen channel (Alipay's
 * cashier, or WeChat when it is installed) and tells the callback how it went. The channel's
 * answer decides: "9000" is paid, anything else leaves the order unpaid.
 */
public class PayPresenter {
    private static final String ALIPAY_PAID = "9000";

    private final FbActivity activity;
    private final PayCallback callback;

    public PayPresenter(FbActivity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private final RetryHandler retryHandler = new RetryHandler();

    /** What paying again does after an order failed to be made (the sheet sets it). */
    public static class RetryHandler {
        private Runnable retryAction;

        public void setRetryAction(Runnable retryAction) {
            this.retryAction = retryAction;
        }
    }

    public RetryHandler getRetryHandler() {
        return retryHandler;
    }

    /** Pays in one go: the order endpoint takes no instalment plan, so a plan changes nothing. */
    public void pay(PayApis.TradeChannel channel, RequestOrder order, com.vallenix.android.module.pay.data.DiscountInfo.InstalmentInfo instalmentInfo) {
        pay(channel, order);
    }

    public void pay(PayApis.TradeChannel channel, RequestOrder order) {
        callback.onPayStart();
        activity.getDialogManager().showProgress(activity, "");
        PayApis.getService().createOrder(channel.getName(), order)
                .subscribe(new RspObserver<PayOrder>(activity) {
                    @Override
                    public void onSuccess(@NonNull PayOrder payOrder) {
                        callback.onOrderCreated(channel.getName(), order);
                        payThrough(channel, payOrder);
                    }

                    @Override
                    public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<PayOrder> rsp) {
                        activity.getDialogManager().dismissProgress();
                        ToastUtils.show(rsp.getMsg() != null ? rsp.getMsg() : "下单失败");
                        callback.onPayFailure();
                    }

                    @Override
                    public void onFailed(com.vallenix.android.retrofit.exception.ApiException e) {
                        activity.getDialogManager().dismissProgress();
                        ToastUtils.show("下单失败");
                        callback.onPayFailure();
                    }
                });
    }

    private void payThrough(PayApis.TradeChannel channel, PayOrder payOrder) {
        String orderId = String.valueOf(payOrder.getId());
        if (channel == PayApis.TradeChannel.WEIXIN) {
            activity.getDialogManager().dismissProgress();
            IWXAPI api = WXAPIFactory.createWXAPI(activity, BuildConfig.WEIXIN_APP_ID);
            if (!api.isWXAppInstalled()) {
                ToastUtils.show("未安装微信");
                callback.onPayFailure();
                return;
            }
            PayReq req = new PayReq();
            req.appId = BuildConfig.WEIXIN_APP_ID;
            req.prepayId = payOrder.getPayInfo();
            req.extData = orderId;
            api.sendReq(req);
            return;
        }
        Observable.fromCallable(() -> new PayTask(activity).payV2(payOrder.getPayInfo(), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAlipayResult(orderId, result), e -> onAlipayResult(orderId, null));
    }

    private void onAlipayResult(String orderId, Map<String, String> result) {
        activity.getDialogManager().dismissProgress();
        if (result != null && ALIPAY_PAID.equals(result.get("resultStatus"))) {
            callback.onPaySuccess(orderId);
        } else {
            callback.onPayFailure();
        }
    }
}
