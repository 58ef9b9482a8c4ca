/*
 * Screen for redeeming a product with points, opened by a route that carries the prefix and
 * product id, with name, price, address requirement and dialog text as request parameters.
 * onCreate calls initViews, which fills the product rows, wires the clicks and, when an address is
 * needed, starts loadAddress; its onFinish marks the address loaded and calls refreshAddressArea.
 * The pay button calls submitOrder, whose outcome appears in PayResultDialog. Results from the
 * address screens come back through onActivityResult, which replaces or clears the shared address
 * field and redraws the address area.
 */
package com.vallenix.android.module.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.R;
import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.network.api2.data.Response;
import com.vallenix.android.network.api2.exception.ApiFailException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import unnamed.AddressApi;
import unnamed.PayApi;
import unnamed.ResponseObserver;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;

@Route("/{kePrefix}/points/pay/{productId}")
public class PointsBuyActivity extends BaseActivity {

    /**
     * Bound from the route path segments of the same names; kePrefix is also passed to
     * PayApi.createOrder.
     */
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long productId;
    @RequestParam
    public String productName;
    @RequestParam
    public double points;
    @RequestParam
    public boolean needAddress;
    @RequestParam
    public String dialogText;

    @BindView
    public ViewGroup addressArea;
    @BindView
    public ViewGroup addAddressView;
    @BindView
    public ViewGroup addressDetailArea;
    @BindView
    public TextView addressNameAndPhoneView;
    @BindView
    public TextView addressDetailView;
    @BindView
    public TextView productNameView;
    @BindView
    public TextView productMoneyView;
    @BindView
    public TextView totalMoneyView;
    @BindView
    public TextView btnPay;


    /**
     * null both before loading and when no address exists, and addressLoaded tells those cases
     * apart in refreshAddressArea.
     */
    public Address address;
    public boolean addressLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.pay_points;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * A progress dialog covers the fetch. onFinish, not onSuccess, sets addressLoaded, dismisses
     * the dialog and redraws the area.
     */
    public final void loadAddress() {
        getDialogManager().showProgress(this, "");
        AddressApi.getInstance().getAddress().subscribe(new ApiObserverNew<BaseRsp<Address>>() {

            @Override
            public void onSuccess(BaseRsp<Address> addressBaseRsp) {
                address = addressBaseRsp.getData();
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onFinish() {
                addressLoaded = true;
                getDialogManager().dismissProgress();
                refreshAddressArea();
            }
        });
    }

    /**
     * Builds a one-item order: content type 9, this productId, quantity 1. The address id is
     * attached only when needAddress is set and an address is held.
     */
    public final void submitOrder() {
        RequestOrder requestOrder = new RequestOrder();

        RequestOrder.Item item = new RequestOrder.Item();
        item.setContentType(9);
        item.setProductId(productId);
        item.setQuantity(1);
        List<RequestOrder.Item> items = new LinkedList<>();
        items.add(item);

        requestOrder.setContents(items);
        if (needAddress && address != null) {
            requestOrder.setUserAddressId(address.getId());
        }

        PayApi.createOrder(requestOrder, kePrefix)
                .subscribe(new ResponseObserver<PayOrder>() {

                    // The dialog shows the dialogText passed in the route, not data from the
                    // returned PayOrder.
                    @Override
                    public void onNext(PayOrder payOrder) {
                        super.onNext(payOrder);
                        showPayResultDialog(true, dialogText);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an ApiFailException carrying a non-empty message opens a failure
                        // dialog; other errors are left to the superclass observer.
                        if (e instanceof ApiFailException) {
                            Response errResp = ((ApiFailException) e).getData();
                            if (errResp != null && !StringUtils.isEmpty(errResp.getMsg())) {
                                showPayResultDialog(false, errResp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Three states: hidden while no address is needed or loading has not finished, the add prompt
     * when loaded with none, otherwise the details.
     */
    public final void refreshAddressArea() {
        if (!needAddress || !addressLoaded) {
            addressArea.setVisibility(View.GONE);
            return;
        }

        addressArea.setVisibility(View.VISIBLE);

        if (address == null) {
            addAddressView.setVisibility(View.VISIBLE);
            addressDetailArea.setVisibility(View.GONE);
        } else {
            addAddressView.setVisibility(View.GONE);
            addressDetailArea.setVisibility(View.VISIBLE);

            String name = address.getName();
            String phone = address.getPhone();
            String nameAndPhone = name + "    " + phone;
            addressNameAndPhoneView.setText(nameAndPhone);

            // Non-empty parts are joined by four spaces. For example, province P, empty city,
            // county C and street S give "P    C    S". An empty province followed by a city
            // leaves leading spaces.
            String addressDetail = "";
            if (!StringUtils.isEmpty(address.getProvince())) {
                addressDetail += address.getProvince();
            }
            if (!StringUtils.isEmpty(address.getCity())) {
                addressDetail += "    " + address.getCity();
            }
            if (!StringUtils.isEmpty(address.getCounty())) {
                addressDetail += "    " + address.getCounty();
            }
            if (!StringUtils.isEmpty(address.getAddress())) {
                addressDetail += "    " + address.getAddress();
            }
            addressDetailView.setText(addressDetail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processed keeps request code 11 from reaching the superclass, and every other code is
        // forwarded.
        boolean processed = false;

        // Both the add screen and the list screen use request code 11 and hand the address back
        // as a Serializable extra. A RESULT_OK without an address extra keeps the current address.
        if (requestCode == 11) {
            processed = true;
            if (Activity.RESULT_OK == resultCode) {
                Address picked = (Address) data.getSerializableExtra("address");
                if (picked != null) {
                    address = picked;
                    refreshAddressArea();
                }
            } else if (1000 == resultCode) {
                address = null;
                refreshAddressArea();
            }
        }

        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These argument keys must match the ones read in PayResultDialog.onCreate.
     */
    public final void showPayResultDialog(boolean paySucc, String message) {

        Bundle args = new Bundle();
        args.putBoolean("pay.succ", paySucc);
        args.putString("pay.message", message);
        getContextDelegate().showDialog(PayResultDialog.class, args);
    }

    public final void initViews() {
        // The area is visible right away when an address is needed, before loading finishes and
        // refreshAddressArea runs.
        addressArea.setVisibility(needAddress ? View.VISIBLE : View.GONE);
        if (needAddress) {
            loadAddress();
        }
        productNameView.setText(productName);

        // "#.#" keeps at most one decimal and drops a zero fraction: 12.0 shows "12" and 12.34
        // shows "12.3". Product and total show the same string because the order has quantity 1.
        DecimalFormat df = new DecimalFormat("#.#");
        String moneyStr = df.format(points);
        productMoneyView.setText(moneyStr);
        totalMoneyView.setText(moneyStr);

        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        addAddressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both address screens use request code 11, so their results reach
                // onActivityResult. The edit screen opens in mode 1, and the list opens in mode 2
                // with the current address id.
                Router.getInstance().open(getActivity(), new RouteRequest.RouteRequestBuilder()
                        .path("/user/address/edit")
                        .addParam("mode", 1)
                        .requestCode(11)
                        .build());
            }
        });

        addressDetailArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .path("/user/address/list")
                        .addParam("mode", 2)
                        .addParam("addressId", address.getId())
                        .requestCode(11)
                        .build();
                Router.getInstance().open(getActivity(), request);
            }
        });
    }

    /**
     * Reads its flag and message from the fragment arguments in onCreate, so they come back when
     * the dialog is recreated. The title follows the success flag, the positive label is fixed,
     * and there is no negative label.
     */
    public static class PayResultDialog extends FbAlertDialogFragment {

        public boolean paySucc;
        public String message;

        @Override
        public CharSequence getNegativeButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return message;
        }

        @Override
        public String getTitle() {
            return paySucc ? "兑换成功" : "兑换失败";
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return "知道了";
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            paySucc = getArguments().getBoolean("pay.succ");
            message = getArguments().getString("pay.message");
        }
    }
}
