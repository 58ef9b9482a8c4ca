package com.vallenix.android.module.vip.rights.data;

import com.vallenix.android.common.data.BaseData;

/** The membership popup of home (VipKeApis.homePopup), read by Gson. */
public class HomePopupBean extends BaseData {
}
