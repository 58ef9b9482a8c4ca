/*
 * Shows an error screen whose title and description come from the "title" and "desc" intent
 * extras. When an extra is missing or empty, the text already in the layout stays.
 */
package com.vallenix.android.servant.activity.addon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

public class ErrorTipActivity extends BaseActivity {

    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.text_desc)
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getTitleText();
        // TextUtils.isEmpty covers both an absent extra (null) and an empty string, so neither one
        // overwrites the layout's text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String desc = getDescText();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    private String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    private String getDescText() {
        return getIntent().getStringExtra("desc");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_tip;
    }
}
