package com.vallenix.android.module.pay.couponlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.wallet.WalletApi;
import com.vallenix.android.module.wallet.coupon.data.UserCoupon;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.servant.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CouponAdapter;

/** The user's coupons (/pay/coupons, the profile's "优惠券"), or a hint when there are none. */
public class UserCouponGroupActivity extends BaseActivity {

    protected final CouponAdapter adapter = new CouponAdapter(2);

    @Override
    protected int getLayoutId() {
        return R.layout.pay_coupon_group_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        WalletApi.getInstance().redeemUserContents().subscribe(new ApiObserver<BaseRsp<List<UserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<List<UserCoupon>> rsp) {
                showCoupons(rsp.getData());
            }
        });
    }

    private void showCoupons(List<UserCoupon> coupons) {
        TextView empty = findViewById(R.id.empty);
        empty.setVisibility(CollectionUtils.isEmpty(coupons) ? View.VISIBLE : View.GONE);
        adapter.setUserCoupons(coupons);
        adapter.notifyDataSetChanged();
    }
}
