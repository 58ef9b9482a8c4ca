package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** Asks the server for a customer-service contact. */
public class CustomerRequest extends BaseData {
}
