package com.vallenix.android.kefu.data;

import com.vallenix.android.common.data.BaseData;

/** The customer-service option configs (/android/v3/ke_fu_opt/configs). */
public class KefuConfigNode extends BaseData {
}
