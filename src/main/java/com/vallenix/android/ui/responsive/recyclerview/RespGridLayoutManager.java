package com.vallenix.android.ui.responsive.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose column count is an integer resource, so it follows the screen's size class. */
public class RespGridLayoutManager extends GridLayoutManager {

    public RespGridLayoutManager(Context context, int spanCountRes) {
        super(context, context.getResources().getInteger(spanCountRes));
    }
}
