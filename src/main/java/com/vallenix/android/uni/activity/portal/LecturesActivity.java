/*
 * Switches between an all-lectures tab and a my-lectures tab, each backed by a fragment placed in
 * lectureContainer. onCreate looks up the views, then attaches the listeners, then selects the all
 * tab, so the first screen shows all lectures. Each selection records an analytics event, marks
 * one button selected and replaces the fragment in the container.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.truman.fragment.LectureAllFragment;
import com.vallenix.truman.fragment.MyLectureAllFragment;
import com.umeng.analytics.MobclickAgent;

public class LecturesActivity extends BaseActivity {

    /**
     * Each tab's fragment is added under its class name as its tag.
     */
    private static final String FRAGMENT_TAG_TAB_ALL = LectureAllFragment.class.getName();
    private static final String FRAGMENT_TAG_TAB_MINE = MyLectureAllFragment.class.getName();

    LinearLayout lectureContainer;

    Button lectureTabAll;

    Button lectureTabMine;

    /**
     * Created the first time its tab is selected and then kept, so switching back re-adds the same
     * instance.
     */
    LectureAllFragment lectureAllFragment = null;

    MyLectureAllFragment myLectureAllFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lectures;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initEvent();
        selectTabAll();
    }

    private void initView() {
        // Must run before initEvent, which sets listeners on these buttons.
        lectureTabAll = (Button) findViewById(R.id.lectureTabAll);
        lectureTabMine = (Button) findViewById(R.id.lectureTabMine);
        lectureContainer = (LinearLayout) findViewById(R.id.lectureContainer);
    }

    private void initEvent() {
        lectureTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTabAll();
            }
        });
        lectureTabMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTabMine();
            }
        });
    }

    private void selectTabAll() {
        // The event is sent on every selection, including the one in onCreate and repeated taps on
        // the tab already shown.
        MobclickAgent.onEvent(getBaseContext(), "lecture_all");
        lectureTabAll.setSelected(true);
        lectureTabMine.setSelected(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (lectureAllFragment == null) {
            lectureAllFragment = new LectureAllFragment();
        }

        // replace removes whatever fragment the container holds, so only one tab's fragment is
        // attached at a time.
        ft.replace(R.id.lectureContainer, lectureAllFragment, FRAGMENT_TAG_TAB_ALL);
        // Commits even after the activity state has been saved; this tab change may then be lost
        // if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void selectTabMine() {
        MobclickAgent.onEvent(getBaseContext(), "lecture_mine");
        lectureTabMine.setSelected(true);
        lectureTabAll.setSelected(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft= fm.beginTransaction();
        if (myLectureAllFragment == null) {
            myLectureAllFragment = new MyLectureAllFragment();
        }

        ft.replace(R.id.lectureContainer, myLectureAllFragment, FRAGMENT_TAG_TAB_MINE);
        ft.commitAllowingStateLoss();
    }
}
