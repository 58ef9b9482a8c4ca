package com.vallenix.android.module.account.subject;

import com.vallenix.android.common.data.BaseData;

/**
 * A city of the subject choice, as HeraApi.getSubjectCities lists them.
 */
public class City extends BaseData {
}
