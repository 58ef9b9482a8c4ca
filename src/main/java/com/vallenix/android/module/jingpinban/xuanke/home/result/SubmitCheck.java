/*
 * Holds the result of a server check run before submitting: a pass/fail flag plus tip text.
 * XuankeResultRequester also builds a failing one from an error message.
 */
package com.vallenix.android.module.jingpinban.xuanke.home.result;

import com.vallenix.android.common.data.BaseData;

public class SubmitCheck extends BaseData {
    public boolean result;
    public String tip;

    public SubmitCheck(boolean result, String tip) {
        this.result = result;
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public boolean isResult() {
        return result;
    }

    public SubmitCheck() {}
}
