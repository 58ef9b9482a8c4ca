package com.vallenix.android.module.pay.couponlist;

import android.content.Intent;
import android.os.Bundle;

/** Picking one of the user's coupons (/pay/coupons/select): the picked coupon's id goes back as "couponId". */
public class SelectCouponGroupActivity extends UserCouponGroupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setListener(coupon -> {
            setResult(RESULT_OK, new Intent().putExtra("couponId", coupon.getId()));
            finish();
        });
    }
}
