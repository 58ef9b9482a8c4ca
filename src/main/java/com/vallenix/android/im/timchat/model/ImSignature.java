package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** The user's IM sign-in signature (IMApis). */
public class ImSignature extends BaseData {
}
