package com.vallenix.android.module.interview_jams.buy;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;

/**
 * The mock interview's sale-centre paths (written from its route): no layout; opens the sale centre
 * with the same parameters and closes.
 */
public class JAMSaleCenterRouter extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, JAMSaleCenterActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
