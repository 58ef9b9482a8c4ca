/*
 * Reuses the enroll list row unchanged under a forecast type, exposing only the context
 * constructor.
 */
package com.vallenix.android.uni.feature.forecast.view;

import android.content.Context;

import com.vallenix.android.gwy.mkds.enroll.EnrollItemView;

public class ForecastListItemView extends EnrollItemView {
    public ForecastListItemView(Context context) {
        super(context);
    }
}
