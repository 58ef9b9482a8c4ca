package com.vallenix.android.uni.fragment.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import unnamed.qy;

public class ExportHelper_ViewBinding implements Unbinder {
    private ExportHelper target;

    public ExportHelper_ViewBinding(ExportHelper target, View source) {
        this.target = target;

        target.actionContainer = qy.b(source, R.id.action_container,
                "field 'actionContainer'", LinearLayout.class);
        target.selectAllBtn = qy.b(source, R.id.select_all_btn,
                "field 'selectAllBtn'", TextView.class);
        target.confirmExportBtn = qy.b(source, R.id.confirm_export_btn,
                "field 'confirmExportBtn'", TextView.class);
    }
}
