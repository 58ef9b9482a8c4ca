/*
 * Shows the activity_pay_failed layout and wires its single pay-again button. No product, quantity
 * or result code is passed in or read here, so the screen is the same for every failure code that
 * leads to it.
 */
package com.vallenix.android.servant.activity.pay;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * Opened when native payment fails with a code other than 6000. Its pay-again button calls
 * ActivityUtils.toProductActivity.
 */
public class PayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_pay_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false to toProductActivity and does not finish this screen itself.
                ActivityUtils.toProductActivity(PayFailedActivity.this, false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_failed;
    }

}
