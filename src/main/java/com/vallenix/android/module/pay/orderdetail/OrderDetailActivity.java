package com.vallenix.android.module.pay.orderdetail;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.orderlist.UserOrder;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * One order of the user (/pay/orders/detail, from the order list): its items, where it is sent and
 * how its parcels travel, what it cost and, while unpaid, the channels it may be paid through.
 */
public class OrderDetailActivity extends BaseActivity {

    @RequestParam
    long orderId;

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
        Router.getInstance().open(this, new RouteRequest.Builder().path("/user/address/list")
                .param("mode", 2).param("productSetId", productSetId).build());
    }
}
