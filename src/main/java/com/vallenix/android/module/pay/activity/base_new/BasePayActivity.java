package com.vallenix.android.module.pay.activity.base_new;

import android.os.Bundle;
import android.view.ViewStub;
import android.widget.RadioGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import unnamed.PayParams;
import unnamed.PayPresenter;

/**
 * A pay screen of a course's product: the screen's content goes into its content stub (the
 * presenter fills it), the user picks the channel and pays through the presenter that the screen
 * creates. A screen opened without valid parameters closes.
 */
public abstract class BasePayActivity extends BaseActivity {
    @PathVariable
    protected String keCourse;

    protected ViewStub contentStub;
    private PayPresenter presenter;

    public abstract boolean isParamsValid();

    public abstract PayPresenter createPresenter(PayParams payParams);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isParamsValid()) {
            onInvalidParams();
            return;
        }
        contentStub = findViewById(R.id.pay_content_stub);
        presenter = createPresenter(new PayParams(keCourse));
        findViewById(R.id.pay).setOnClickListener(v -> {
            boolean weixin = ((RadioGroup) findViewById(R.id.pay_channel_group)).getCheckedRadioButtonId() == R.id.pay_channel_weixin;
            presenter.pay(weixin ? PayApis.TradeChannel.WEIXIN : PayApis.TradeChannel.ALIPAY);
        });
    }

    /** A payment starts. */
    public void onPayStart() {
    }

    /** A payment ends, paid or not. */
    public void onPayEnd() {
    }
}
