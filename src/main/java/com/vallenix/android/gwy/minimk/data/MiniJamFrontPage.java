package com.vallenix.android.gwy.minimk.data;

import com.vallenix.android.common.data.BaseData;

/** The front page of the mini mock exams, as the server gives it (TiApis.getMiniMkFrontPage). */
public class MiniJamFrontPage extends BaseData {
}
