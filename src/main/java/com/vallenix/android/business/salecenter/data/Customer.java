package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** The customer-service contact the server assigns. */
public class Customer extends BaseData {
}
