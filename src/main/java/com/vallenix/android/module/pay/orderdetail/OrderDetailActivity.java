package com.vallenix.android.module.pay.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.orderlist.UserOrder;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.address.data.Address;

import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * One order of the user (/pay/orders/detail, from the order list): its items, where it is sent and
 * how its parcels travel, what it cost and, while unpaid, the channels it may be paid through.
 */
public class OrderDetailActivity extends BaseActivity {
    /** The address list, opened in select mode, hands back the picked address. */
    private static final int REQUEST_ADDRESS = 11;

    @RequestParam
    long orderId;

    /** The parcel whose address the user is changing. */
    private long updatingProductSetId;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_order_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    private void load() {
        RecyclerView list = findViewById(R.id.list);
        PayApis.getService().getOrder(orderId).subscribe(new RspObserver<UserOrder>(this) {
            @Override
            public void onSuccess(UserOrder order) {
                list.setAdapter(new OrderDetailAdapter(order, OrderDetailActivity.this::updateAddress));
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<UserOrder> rsp) {
                ToastUtils.show("加载失败");
            }
        });
    }

    /** A parcel's address may still be changed: the user picks another of their addresses. */
    private void updateAddress(long productSetId) {
        updatingProductSetId = productSetId;
        Router.getInstance().open(this, new RouteRequest.Builder().path("/user/address/list")
                .param("mode", 2).param("productSetId", productSetId).requestCode(REQUEST_ADDRESS).build());
    }

    /** The picked address becomes the parcel's; the order is shown again with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Address address = data == null ? null : (Address) data.getSerializableExtra("address");
        if (requestCode != REQUEST_ADDRESS || resultCode != Activity.RESULT_OK || address == null) {
            return;
        }
        PayApis.getService().updateExpressAddress(updatingProductSetId, address.getId())
                .subscribe(new RspObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean updated) {
                        load();
                    }

                    @Override
                    public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<Boolean> rsp) {
                        ToastUtils.show("修改失败");
                    }
                });
    }
}
