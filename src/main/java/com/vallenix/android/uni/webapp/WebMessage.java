package com.vallenix.android.uni.webapp;

import com.vallenix.android.common.data.BaseData;

/** A message a web-app page sends to the app, as JSON; each event's message adds its fields. */
public class WebMessage extends BaseData {
}
