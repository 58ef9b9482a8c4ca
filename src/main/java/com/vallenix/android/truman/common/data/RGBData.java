package com.vallenix.android.truman.common.data;

/** A video frame as the engine hands it over in RGB (its type and its pixels). */
public class RGBData {
    public int type;
    public byte[] data;

    public RGBData() {
    }

    public RGBData(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
