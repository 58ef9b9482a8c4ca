/*
 * Runs the home screen's lifecycle work for its activity. On creation it registers the activity as
 * a course listener, loads courses when none are cached, resets alarms and checks for a newly
 * installed version, then stores screen and status bar sizes 50 ms later. On start it may show a
 * countdown, on resume it either forces an update or checks for a client update, and on destroy it
 * removes the listener added in onCreate. needShowCountDown and countDown carry state from
 * onCreate into the first onStart, which then resets both.
 */
package com.vallenix.android.uni.delegate.context;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;

import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.portal.HomeActivity;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.fragment.dialog.ForceUpdateDialogFragment;
import com.vallenix.android.uni.fragment.dialog.RateDialogFragment;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.QuizUtils;

public class HomeActivityDelegate extends BaseActivityDelegate<HomeActivity> {
    /**
     * Marks that no countdown value has been read yet; because it is negative, it also fails the
     * countDown >= 0 check in onStart.
     */
    private static int COUNT_DOWN_DEFAULT = -100;

    private CourseManager courseManager;
    private boolean needShowCountDown = false;

    private int countDown = COUNT_DOWN_DEFAULT;

    public HomeActivityDelegate(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh creation asks for the countdown, not a recreation from saved state.
        needShowCountDown = savedInstanceState==null;

        countDown = QuizUtils.getShowCountDown();

        courseManager = CourseManager.getInstance();
        courseManager.addListener(getActivity());
        courseManager.loadIfNoCache();

        CommonLogic commonLogic = CommonLogic.getInstance();

        AlarmScheduler.getInstance().resetIfNecessary();
        commonLogic.checkNewVersionInstalled();

        // The size work is posted 50 ms later on the decor view, so it runs after onCreate returns
        // instead of inside it.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                onPostCreate();
            }
        }, 50);
    }

    @Override
    public void onStart() {
        // The countdown shows when activityManager is empty or on the first start after a fresh
        // onCreate. The value read in onCreate is reused unless it was reset, and a negative value
        // shows nothing.
        if (activityManager.isEmpty() || needShowCountDown) {
            if(countDown == COUNT_DOWN_DEFAULT) {
                countDown = QuizUtils.getShowCountDown();
            }
            if(countDown >= 0) {
                showCountDown(countDown);
            }
        }

        // Both fields are reset, so a later start reads the value again and shows it only when
        // activityManager is empty.
        needShowCountDown = false;
        countDown = COUNT_DOWN_DEFAULT;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = UserLogic.getInstance().getLoginUser();
        if (user != null && !user.isVersionSupported()) {
            forceUpdate();
        } else {
            UniRuntime.getInstance().checkClientUpdate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so the manager no longer calls this activity.
        courseManager.removeListener(getActivity());
    }

    private void onPostCreate() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        getDataSource().getPrefStore().setScreenWidth(display.getWidth());
        getDataSource().getPrefStore().setScreenHeight(display.getHeight());
        getDataSource().getPrefStore().setStatusBarHeight(getStatusBarHeight());
    }

    public int getStatusBarHeight() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status bar height.
        return frame.top;
    }

    public void forceUpdate() {
        ((HomeActivity)getActivity()).getContextDelegate().showDialog(ForceUpdateDialogFragment.class);
    }

    /**
     * 展示评分对话框, 并且标记已完成提交练习的推广.
     */
    public void showRateDialog() {
        // The rate dialog is shown only when goRateIfVendorMatch returns false, but the promotion
        // is marked done in either case.
        if(!RateDialogFragment.goRateIfVendorMatch(getActivity())) {
            ((HomeActivity)getActivity()).getContextDelegate().showDialog(RateDialogFragment.class);
        }
        CommonLogic.getInstance().setCommitExercisePromotionDone();
    }

    public CourseManager getCourseManager() {
        return courseManager;
    }
}
