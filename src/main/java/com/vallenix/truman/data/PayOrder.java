/*
 * Holds one order id, returned by getId under a shorter name.
 */
package com.vallenix.truman.data;

import com.vallenix.android.common.data.BaseData;

public class PayOrder extends BaseData {

    private long order_id;

    public long getId() {
        return order_id;
    }
}
