package com.vallenix.android.module.pay.activity.base_new;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewStub;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import unnamed.PayContent;
import unnamed.PayProcessor;

/**
 * A pay screen whose content (products, channel, pay button) the screen creates into its content
 * stub, paying through the screen's PayProcessor; once an order is paid the screen closes.
 */
public abstract class BasePaySlideActivity extends BaseActivity {
    @RequestParam
    protected String keCourse;

    protected ViewStub contentStub;
    protected PayContent payContent;

    public abstract PayContent createPayContent(PayProcessor payProcessor);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentStub = findViewById(R.id.pay_content_stub);
        payContent = createPayContent(new PayProcessor(this));
    }

    /** An order is paid: the screen closes. */
    public void onPaymentSuccess() {
        finish();
    }

    public Activity getHostActivity() {
        return this;
    }
}
