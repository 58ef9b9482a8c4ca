/*
 * Screen for the hidden lectures of one course. onCreate reads the course prefix and short name
 * from the intent. If either is missing or empty, it shows a toast and finishes. Otherwise it
 * titles the bar with the short name and adds a LectureHiddenFragment for the prefix into
 * content_container.
 */
package com.vallenix.android.ke.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.fragment.LectureHiddenFragment;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class LectureHiddenActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;

    private String kePrefix;
    private String courseShortName;

    private LectureHiddenFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecture_hidden;
    }

    @Override
    public String getPageName() {
        return "hidencourse";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish keeps the title bar and the fragment transaction from running on
        // a screen that is closing.
        if (!loadIntentArgs()) {
            ToastUtils.show(getString(R.string.illegal_call));
            finish();
            return;
        }
        // A short name of "Math" gives the title "隐藏课程-Math".
        titleBar.setTitle(String.format("隐藏课程-%s", courseShortName));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = LectureHiddenFragment.newInstance(kePrefix);
        // The fragment is tagged with its class name so it can be found again through the
        // FragmentManager.
        transaction.add(R.id.content_container, fragment, LectureHiddenFragment.class.getName());
        transaction.commit();
    }

    /**
     * Both extras, "kePrefix" and "keCourseShortName", must be non-empty for the screen to open.
     */
    private boolean loadIntentArgs() {
        kePrefix = getIntent().getStringExtra("kePrefix");
        courseShortName = getIntent().getStringExtra("keCourseShortName");
        return !StringUtils.isEmpty(kePrefix)
                && !StringUtils.isEmpty(courseShortName);
    }
}
