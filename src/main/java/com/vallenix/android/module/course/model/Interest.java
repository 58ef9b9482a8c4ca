/*
 * Model for an interest that carries an optional Listener, whose onConfirm and onCancel callbacks
 * a holder can set and read back.
 */
package com.vallenix.android.module.course.model;

/**
 * 描述: 兴趣
 */

public class Interest extends IdNameWithUrl {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
