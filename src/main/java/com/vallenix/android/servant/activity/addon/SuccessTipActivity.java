/*
 * Shows a success screen, putting the "bar_title" extra into the back bar's title and the "desc"
 * extra into the description view.
 */
package com.vallenix.android.servant.activity.addon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.bar.BackBar;

public class SuccessTipActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.text_desc)
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String barTitle = getIntent().getStringExtra("bar_title");
        String desc = getIntent().getStringExtra("desc");

        // A null or empty extra leaves the title or description from the layout untouched.
        if (!TextUtils.isEmpty(barTitle)) {
            titleBar.setTitle(barTitle);
        }

        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_tip;
    }
}
