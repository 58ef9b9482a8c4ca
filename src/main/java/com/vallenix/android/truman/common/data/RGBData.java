package com.vallenix.android.truman.common.data;

/** A video frame as the engine hands it over in RGB (no member is read by the app). */
public class RGBData {
}
