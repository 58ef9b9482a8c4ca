package com.vallenix.android.module.pay.huabei;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.business.salecenter.SaleCenterApi;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PayCallback;
import unnamed.PaymentHandler;
import unnamed.PriceFormatter;
import unnamed.ProductInfo;
import unnamed.ToastUtils;

/**
 * Pays for what a sale centre sells: its contents (one is chosen), the channel, then the order
 * goes through the screen's PayPresenterHolder. A product's own pay screen gives the holder, with
 * its steps after paying (createPayPresenterHolder).
 */
public class SaleCenterPayActivity extends BasePayActivity {

    @RequestParam
    public long saleCenterId;

    private final MutableLiveData<ProductInfo> productData = new MutableLiveData<>();
    private final List<ProductInfo> products = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.sale_center_pay_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.pay).setEnabled(false);
        findViewById(R.id.pay).setOnClickListener(v -> pay());
        ((RadioGroup) findViewById(R.id.product_list)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId >= 0 && checkedId < products.size()) {
                selectProduct(products.get(checkedId));
            }
        });
        SaleCenterApi.getService().getSaleContents(saleCenterId).subscribe(new RspObserver<List<SaleContent>>(this) {
            @Override
            public void onSuccess(List<SaleContent> contents) {
                showProducts(contents != null ? contents : Collections.emptyList());
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<List<SaleContent>> rsp) {
                ToastUtils.show("商品信息加载失败");
            }
        });
    }

    @Override
    PaymentHandler createPayment() {
        return createPayPresenterHolder();
    }

    /** The presenter that pays and what follows a payment; by default the app is told and the screen stays. */
    public PayPresenterHolder createPayPresenterHolder() {
        return new PayPresenterHolder(new PayPresenter(this, new PayCallback(this, null)));
    }

    private void showProducts(List<SaleContent> contents) {
        RadioGroup list = findViewById(R.id.product_list);
        list.removeAllViews();
        products.clear();
        for (SaleContent content : contents) {
            if (content.getContentSPUDetail() == null || content.getContentSPUDetail().getChosenContent() == null) {
                continue;
            }
            Product product = content.getContentSPUDetail().getChosenContent();
            String title = content.getContentSPUDetail().getTitle() != null ? content.getContentSPUDetail().getTitle() : product.getTitle();
            ProductInfo info = new ProductInfo(title, product);
            RadioButton row = new RadioButton(this);
            row.setId(products.size());
            row.setText(title + "  " + PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
            row.setEnabled(product.isCanBuy());
            products.add(info);
            list.addView(row);
        }
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProduct().isCanBuy()) {
                list.check(i);
                break;
            }
        }
    }

    private void selectProduct(ProductInfo info) {
        productData.setValue(info);
        ((TextView) findViewById(R.id.pay_fee)).setText(PriceFormatter.formatPayPrice(info.getProduct().getPrice(), info.getProduct().getPayPrice()));
        findViewById(R.id.pay).setEnabled(true);
    }

    private void pay() {
        ProductInfo info = productData.getValue();
        if (info == null) {
            return;
        }
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(info.getProduct().getProductId());
        item.setContentType(info.getProduct().getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setPayFee(info.getProduct().getPayPrice());
        boolean weixin = ((RadioGroup) findViewById(R.id.pay_channel_group)).getCheckedRadioButtonId() == R.id.pay_channel_weixin;
        payment.pay(weixin ? PayApis.TradeChannel.WEIXIN : PayApis.TradeChannel.ALIPAY, order);
    }

    /** The presenter a screen pays through, with the product it pays for. */
    public class PayPresenterHolder implements PaymentHandler {
        private final PayPresenter presenter;

        public PayPresenterHolder(PayPresenter presenter) {
            this.presenter = presenter;
        }

        public MutableLiveData<ProductInfo> getProductData() {
            return productData;
        }

        @Override
        public void pay(PayApis.TradeChannel channel, RequestOrder order) {
            presenter.pay(channel, order);
        }
    }
}
