package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A paper of a personal (custom) resit. The app reads none of its fields yet. */
public class JamPersonalResitPaper extends BaseData {
}
