/*
 * Shows an error tip screen whose title and description come from the launching intent's "title"
 * and "desc" string extras. onCreate lets the base activity build the screen from getLayoutId
 * first, then reads both extras. Each text view is changed only when its extra is non-empty, so a
 * missing extra leaves the layout's own text.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;

public class ErrorTipActivity extends BaseActivity {
    @ViewId(R.id.common_title_best)
    private TextView titleView;
    @ViewId(R.id.no_content_description)
    private TextView descView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = readTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String desc = readDesc();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    private String readTitle() {
        return getIntent().getStringExtra("title");
    }

    private String readDesc() {
        return getIntent().getStringExtra("desc");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_tip;
    }
}
