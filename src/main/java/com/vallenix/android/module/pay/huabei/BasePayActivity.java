/*
 * Base for payment screens: each subclass supplies a PaymentHandler, which is created once in
 * onCreate.
 */
package com.vallenix.android.module.pay.huabei;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;

import unnamed.PaymentHandler;

public abstract class BasePayActivity extends BaseActivity {

    protected PaymentHandler payment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // payment stays null until super.onCreate has returned, so nothing run from the base
        // class's onCreate can use it.
        payment = createPayment();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract PaymentHandler createPayment();
}
