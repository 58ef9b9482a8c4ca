/*
 * Runs the payment screen for one lecture. onCreate builds the view model and first asks it for an
 * unpaid order. If there is no usable order, it loads the product info, which goes to both the
 * pricing model and the presenter made in createPresenter; otherwise it shows UnPaidOrderDialog.
 * showProductInfo needs the pricing and payPresenter fields that createPresenter sets. Pay start
 * and end are each logged as events.
 */
package com.vallenix.android.ke.pay;

import android.os.Bundle;

import com.vallenix.android.ke.R;
import com.vallenix.android.module.pay.activity.base_new.BasePayActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.UnPaidOrder;
import com.vallenix.android.module.pay.dialog.UnPaidOrderDialog;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.LecturePayPresenter;
import unnamed.LecturePayViewModel;
import unnamed.PayCallback;
import unnamed.PayParams;
import unnamed.PayPresenter;
import unnamed.PricingModel;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.ViewModels;

public class LecturePayActivity extends BasePayActivity {
    // external
    @PathVariable
    long lectureId;
    @RequestParam
    String source;

    // internal
    private LecturePayViewModel viewModel;
    private PricingModel pricing;
    private LecturePayPresenter payPresenter;

    @Override
    public boolean isParamsValid() {
        return lectureId > 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_lecture_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModels.of(this).get(LecturePayViewModel.class);
        viewModel.getUnPaidOrderData().observe(this, this::onUnPaidOrderLoaded);
        viewModel.getProductInfoData().observe(this, this::onProductInfoLoaded);

        // keCourse comes from the base class and, together with lectureId, selects the order to
        // check.
        viewModel.loadUnPaidOrder(keCourse, lectureId);
    }

    private void onUnPaidOrderLoaded(UnPaidOrder unPaidOrder) {
        // Three cases go on to load product info: no order, an order id of 0 or below, or an order
        // marked to create a new one. For example, orderId 0 loads product info, while orderId 15
        // without the flag shows the dialog.
        if (unPaidOrder == null || unPaidOrder.getOrderId() <= 0 || unPaidOrder.isCreateNew()) {
            viewModel.loadProductInfo(keCourse, lectureId);
        } else {
            showUnPaidOrder(unPaidOrder);
        }
    }

    private void onProductInfoLoaded(ProductInfo productInfo) {
        // A null result means loading failed: the screen shows a failure toast and closes, since
        // there is nothing to pay for.
        if (productInfo != null) {
            showProductInfo(productInfo);
        } else {
            ToastUtils.show("商品信息加载失败");
            finish();
        }
    }

    private void showUnPaidOrder(UnPaidOrder unPaidOrder) {
        Bundle data = new Bundle();
        // The order goes to the dialog in serialized form, keyed by UnPaidOrder's class name.
        data.putSerializable(UnPaidOrder.class.getName(), unPaidOrder);
        getDialogManager().showDialog(UnPaidOrderDialog.class, data);
    }

    @Override
    public PayPresenter createPresenter(PayParams payParams) {
        // One PricingModel instance is shared by the presenter and the PayCallback, so product
        // info set on it later reaches both.
        pricing = new PricingModel();
        payPresenter = new LecturePayPresenter(source);
        payPresenter.bindContent(contentStub);
        payPresenter.bind(pricing, this, new PayCallback(this, keCourse, payParams, pricing));
        return payPresenter;
    }

    private void showProductInfo(ProductInfo productInfo) {
        // The pricing model is updated first, then the presenter is told about the same product
        // info.
        this.pricing.setProductInfo(productInfo);
        this.payPresenter.updateProductInfo(productInfo);
    }

    @Override
    public void onPayStart() {
        EventLogger.logEvent(20013001L);
    }

    @Override
    public void onPayEnd() {
        EventLogger.logEvent(20013002L);
    }
}
