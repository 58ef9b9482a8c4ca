/*
 * Runs the essay-correction purchase screen. onCreate builds the pay bar and pay manager first. It
 * then fetches the product list for keCourse on an IO thread and shows it in productView, with
 * every count set to 1. The initial load and every later count change feed updatePrice, which
 * shows the sum on the pay bar. Either pay button first checks that some count is above zero, then
 * builds a RequestOrder from the current counts, hands it to PayManager and logs an event. When
 * PayManager reports payment, a dialog opens whose callback ends the activity with RESULT_OK.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ResponseObserver;
import unnamed.CollectionUtils;
import unnamed.DialogHelper;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PayBar;
import unnamed.PayManager;
import com.vallenix.android.servant.R;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.ToastUtils;

@Route({"/essay/pay"})
public class EssayPayActivity extends BaseActivity {
    @BindView
    ViewGroup rootContainer;
    @BindView
    EssayPayProductView productView;

    // Router parameter that is copied into the order only when it is non-empty.
    @RequestParam
    private String source;
    // Used as the URL path segment of the product request and passed to PayManager. It stays "gwy"
    // unless the router sets it.
    @RequestParam
    private String keCourse = "gwy";

    private PayBar payBar;
    private PayManager payManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before loadProducts, because loadProducts ends in updatePrice, which
        // writes to payBar.
        initViews();
        initExtra();
        loadProducts();
    }

    @Override
    public void onDestroy() {
        if (this.payManager != null) {
            payManager.release();
        }
        super.onDestroy();
    }

    private void loadProducts() {
        EssayPayApis.create().getContents(keCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<List<ProductInfo>>>() {
                    @Override
                    public void onNext(BaseRsp<List<ProductInfo>> rsp) {
                        super.onNext(rsp);
                        // A null response, a non-success flag and an empty list all count as
                        // failure. Each shows a load-failure toast and closes the screen, since
                        // there is nothing to buy.
                        if (rsp == null || !rsp.isSuccess() || CollectionUtils.isEmpty(rsp.getData())) {
                            ToastUtils.show("加载失败");
                            finish();
                            return;
                        }
                        List<EssayProductInfoAndCount> items = new ArrayList<>();
                        for (ProductInfo productInfo : rsp.getData()) {
                            EssayProductInfoAndCount essayProductInfoAndCount = new EssayProductInfoAndCount();
                            essayProductInfoAndCount.setProductInfo(productInfo);
                            // Each product starts at quantity 1, so the first price shown is the
                            // sum for one of each.
                            essayProductInfoAndCount.setCount(1);
                            items.add(essayProductInfoAndCount);
                        }
                        productView.setProducts(items);
                        updatePrice(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("加载失败");
                        finish();
                    }
                });
    }

    private void initViews() {
        payBar = createPayBar();
        // The order matters: createPayManager binds payBar::update, and a method reference on a
        // null payBar throws at once, so payBar must already exist.
        payManager = createPayManager();

        productView.setOnCountChangeListener(items -> {
            onCountChanged(items);
        });
    }

    private void onCountChanged(List<EssayProductInfoAndCount> items) {
        updatePrice(items);
    }

    // Empty hook for subclasses. It runs after the pay bar and PayManager are built and before
    // products are requested.
    protected void initExtra() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_pay_activity;
    }

    protected PayBar createPayBar() {
        PayBar payBar = new PayBar(rootContainer);
        // Both callbacks read the payManager field at click time, so that field need not be set
        // yet when this listener is attached.
        payBar.setPayListener(new PayBar.PayBarTopListener() {
            @Override
            public void onPay() {
                if (checkSelection()) {
                    RequestOrder order = buildOrder();
                    payManager.pay(order);
                    logPayEvent();
                }
            }

            @Override
            public void onSecondaryPay() {
                if (checkSelection()) {
                    RequestOrder order = buildOrder();
                    payManager.secondaryPay(order);
                    logPayEvent();
                }
            }
        });
        return payBar;
    }

    protected PayManager createPayManager() {
        PayManager payManager = new PayManager(this, this.keCourse, payBar::update);
        // Payment success does not finish the screen directly; it goes through showConfirmDialog
        // first.
        payManager.setOnPaidListener(() -> {
            onPayClicked();
        });
        return payManager;
    }

    private void onPayClicked() {
        showConfirmDialog();
    }

    // Returns true as soon as one item has a count above zero. Otherwise, including for an empty
    // list, it shows a toast asking for at least one set and returns false.
    private boolean checkSelection() {
        List<EssayProductInfoAndCount> productInfoAndCounts = productView.getProductInfoAndCounts();
        if (!CollectionUtils.isEmpty(productInfoAndCounts)) {
            for (EssayProductInfoAndCount productInfoAndCount : productInfoAndCounts) {
                if (productInfoAndCount.getCount() > 0) {
                    return true;
                }
            }
        }
        ToastUtils.show("请至少选择一套批改");
        return false;
    }

    private RequestOrder buildOrder() {
        List<RequestOrder.Item> items = new LinkedList<>();
        float totalFee = 0;
        // Items with count 0 are left out. The fee is the sum of getTotalPrice over the rest, so
        // totals of 9.9 and 19.9 give 29.8.
        for (EssayProductInfoAndCount essayProductInfoAndCount : productView.getProductInfoAndCounts()) {
            if (essayProductInfoAndCount.getCount() > 0) {
                RequestOrder.Item item = new RequestOrder.Item();
                item.setContentType(2);
                item.setProductId(essayProductInfoAndCount.getProductInfo().getProductId());
                item.setQuantity(essayProductInfoAndCount.getCount());
                totalFee += essayProductInfoAndCount.getTotalPrice();
                items.add(item);
            }
        }
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        RequestOrder order = new RequestOrder();
        order.setContents(items);
        order.setPayFee(totalFee);
        // The pay fee and the total fee get the same sum; this method applies no discount.
        order.setTotalFee(totalFee);
        if (!StringUtils.isEmpty(this.source)) {
            order.setSource(this.source);
        }
        order.setSignAgreement(true);
        return order;
    }

    // Adds getTotalPrice for every item, zero-count ones included. How much a zero-count item adds
    // therefore depends on getTotalPrice.
    private void updatePrice(List<EssayProductInfoAndCount> items) {
        float totalFee = 0;
        for (EssayProductInfoAndCount item : items) {
            totalFee += item.getTotalPrice();
        }
        payBar.setPrice(totalFee);
    }

    protected void showConfirmDialog() {
        DialogHelper.show(getDialogManager(), () -> {
            finishWithSuccess();
        });
    }

    // setResult comes before finish so that the caller receives RESULT_OK.
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    protected void logPayEvent() {
        EventLogger.logEvent(10012752L);
    }


}
