/*
 * A payment screen opened on the /jingpinban/pay route, using the inherited sale-center pay flow
 * with a custom pay presenter. Its callback logs success and failure events tagged with source.
 * After a success it looks up the purchased product's lecture brief and opens the course home.
 * That home is flagged online or offline according to the brief. Every path ends by setting
 * RESULT_OK and finishing. tiCourse and source arrive as route parameters and are passed on to the
 * home request.
 */
package com.vallenix.android.module.jingpinban.buy;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.PrimeLectureBrief;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.PayCallback;
import unnamed.PrimeLectureApi;
import unnamed.ProductInfo;
import unnamed.Router;
import unnamed.EventLogger;

@Route({"/jingpinban/pay"})
public class JPBPayActivity extends SaleCenterPayActivity {
    @RequestParam
    public String tiCourse;
    @RequestParam
    public String source;

    @Override
    public PayPresenterHolder createPayPresenterHolder() {
        // The callback is created before the holder exists, so it reads the holder through this
        // reference; the reference is filled before the holder is returned.
        final AtomicReference<PayPresenterHolder> payResultRef = new AtomicReference<>();
        PayPresenter payPresenter = new PayPresenter(this, new PayCallback(this, null) {
            @Override
            public void onPaySuccess(String goodsId) {
                super.onPaySuccess(goodsId);
                // If the callback fires before the reference is set, the value is null and
                // handlePayResult routes home directly.
                handlePayResult(payResultRef.get());
                // String.valueOf turns a null source into the text "null" rather than failing.
                EventLogger.logEvent(10060024L, "source", String.valueOf(source));
            }

            @Override
            public void onPayFailure() {
                super.onPayFailure();
                EventLogger.logEvent(10060025L, "source", String.valueOf(source));
            }
        });
        PayPresenterHolder payHolder = new PayPresenterHolder(payPresenter);
        payResultRef.set(payHolder);
        return payHolder;
    }

    public final void handlePayResult(PayPresenterHolder payHolder) {
        // Shared exit that opens home with the online flag true, then sets RESULT_OK and finishes.
        // It is used for a null holder, missing product data, a failed lookup and an online
        // lecture.
        Runnable routeHome = () -> {
            Router.getInstance().open(this, RouterUtils.buildJingpinbanHomeRequest(tiCourse, 0, true, source));
            setResult(RESULT_OK);
            finish();
        };

        if (payHolder == null) {
            routeHome.run();
            return;
        }

        // The holder's product data is read as ProductInfo; without it or its product there is
        // nothing to look up.
        ProductInfo productInfo = (ProductInfo) payHolder.getProductData().getValue();
        if (productInfo == null || productInfo.getProduct() == null) {
            routeHome.run();
            return;
        }
        // The progress dialog shown here is dismissed in onFinish.
        getDialogManager().showProgress(this, getString(R.string.loading));
        PrimeLectureApi.getInstance().getLectureBrief(productInfo.getProduct().getProductId(), productInfo.getProduct().getContentType())
                .subscribe(new BaseRspObserver<PrimeLectureBrief>() {
                    @Override
                    public void onFinish() {
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onFailed(int errCode, Throwable e) {
                        // A failed lookup still routes home, so the user leaves the pay screen
                        // after paying.
                        routeHome.run();
                    }

                    @Override
                    public void onSuccess(@NonNull PrimeLectureBrief primeLectureBrief) {
                        if (primeLectureBrief.isOnline()) {
                            routeHome.run();
                        } else {
                            // Offline lecture: same exit but with the flag false.
                            // JPBPayActivity.this is needed because plain this here is the
                            // observer.
                            Router.getInstance().open(JPBPayActivity.this,
                                    RouterUtils.buildJingpinbanHomeRequest(tiCourse, 0, false, source));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
