package com.vallenix.android.module.vip.ebook.read;

import android.os.Bundle;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;

/**
 * Reading an EPUB e-book (/epub/view).
 * The tree has no screen under this name: this is its plainest form, its title under the bar.
 */
public class EpubViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ke_plain_route_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_epub_view_title);
    }
}
