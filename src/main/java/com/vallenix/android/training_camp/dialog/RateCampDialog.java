package com.vallenix.android.training_camp.dialog;

import com.vallenix.android.common.data.BaseData;

/** Rating a camp: the rating the user sends (the dialog itself comes with the camp home that shows it). */
public class RateCampDialog {

    /** A camp rating as it is sent. */
    public static class RateReq extends BaseData {
    }
}
