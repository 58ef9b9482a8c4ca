/*
 * Builds a list item view by inflating a fixed layout into this LinearLayout and binding its views
 * through ButterKnife.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.vallenix.android.servant.R;

public class ExamNotAttendItemView extends LinearLayout {
    public ExamNotAttendItemView(Context context) {
        // Both shorter constructors funnel into the three-argument one, so inflation and binding
        // run on every creation path.
        this(context, null);
    }

    public ExamNotAttendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamNotAttendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as root attaches the inflated children directly under this view.
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_detail_not_join_item_view, this);
        // Binding must follow inflation so that the views to bind already exist.
        ButterKnife.bind(this);
    }
}
