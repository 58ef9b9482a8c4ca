package com.vallenix.android.module.ocr.shenlun;

import com.vallenix.android.common.data.BaseData;

/** The text that the recognition service read in a photographed answer. */
public class ShenlunRecognitionResult extends BaseData {
    private String text;

    public String getText() {
        return text;
    }
}
