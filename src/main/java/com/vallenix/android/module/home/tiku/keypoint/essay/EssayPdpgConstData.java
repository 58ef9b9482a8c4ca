package com.vallenix.android.module.home.tiku.keypoint.essay;

import com.vallenix.android.common.data.BaseData;

/** The constants of the essay "pian duan" practice of a card; read by Gson. */
public class EssayPdpgConstData extends BaseData {
}
