package com.vallenix.android.moment.home.zhaokao.filter.major;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import unnamed.r10;

public class MajorSelectedView_ViewBinding implements Unbinder {
    public MajorSelectedView target;

    @UiThread
    public MajorSelectedView_ViewBinding(MajorSelectedView target, View source) {
        this.target = target;

        target.titleView = r10.d(source, R.id.title, "field 'titleView'", TextView.class);
        // No type is passed here, unlike titleView, because the field is a plain View.
        target.arrowView = r10.c(source, R.id.arrow, "field 'arrowView'");
    }
}
