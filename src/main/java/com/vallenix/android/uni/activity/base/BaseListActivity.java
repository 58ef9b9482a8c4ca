package com.vallenix.android.uni.activity.base;

import android.os.Bundle;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.servant.R;

/**
 * A screen of one list: a title bar ({@link #renderTitleBar()} fills it) over the list fragment that
 * {@link #genFragment()} makes, which loads and pages the list itself.
 */
public abstract class BaseListActivity extends BaseActivity {

    protected TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.uni_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        renderTitleBar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, genFragment()).commit();
        }
    }

    protected void renderTitleBar() {
    }

    protected abstract BaseFragment genFragment();
}
