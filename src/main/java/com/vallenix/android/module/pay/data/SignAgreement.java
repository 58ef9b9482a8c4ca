package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

/** The agreement a buyer signs (PayKeApis.signAgreement); nothing built sets its members. */
public class SignAgreement extends BaseData {
}
