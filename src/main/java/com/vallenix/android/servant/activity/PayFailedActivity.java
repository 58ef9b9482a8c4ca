/*
 * Shows the payment-failed screen; its single button calls ActivityUtils.toProfile so the user can
 * go back and choose a product again.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.util.ActivityUtils;

public class PayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_failed);

        findViewById(R.id.btn_pay_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toProfile(PayFailedActivity.this);
            }
        });
    }
}
