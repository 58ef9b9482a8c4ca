/*
 * Shows a success tip screen that takes its texts from the launching intent. The "bar_title" extra
 * becomes the TitleBar's title and the "desc" extra the description text. Each is applied only
 * when non-empty, so the layout's default text remains otherwise. Unlike the error tip screen, the
 * heading goes to a title bar rather than a plain text view.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;

public class SuccessTipActivity extends BaseActivity {
    @ViewId(R.id.title_bar_fb)
    private TitleBar titleBar;

    @ViewId(R.id.no_content_description)
    private TextView descView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String barTitle = getIntent().getStringExtra("bar_title");
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(barTitle)) {
            titleBar.setTitle(barTitle);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_tip;
    }
}
