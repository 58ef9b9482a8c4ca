/*
 * Runs the home screen's lifecycle on behalf of HomeActivity. onCreate registers the activity as a
 * CourseManager listener, starts course loading, does the gaokao-only alarm setup, checks for a
 * new version and starts the notify service, then schedules onPostCreate 50 ms later. onStart
 * decides once per creation whether to overlay the exam countdown, then clears that state.
 * onDestroy removes the listener. The share dialog callbacks build their message from string
 * resources and pass it to WeChatUtils or ShareAgent.
 */
package com.vallenix.android.servant.delegate.context;

import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;

import android.os.Bundle;
import android.view.Display;

import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.util.Statistics;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.util.QuizUtils;
import com.vallenix.android.servant.util.ShareAgent;
import com.vallenix.android.servant.util.WeChatUtils;

public class HomeActivityDelegate extends BaseActivityDelegate<HomeActivity> {

    /**
     * Marker meaning "no count read yet". Any real count to show is non-negative, so this value
     * never triggers the overlay.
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

        // True only for a fresh creation, so recreating from saved state does not show the
        // countdown again just for that reason.
        needShowCountDown = savedInstanceState == null;
        // Read here and used by the first onStart, which then resets it.
        countDown = QuizUtils.getShowCountDown();

        courseManager = CourseManager.getInstance();
        courseManager.addListener(getActivity());
        courseManager.loadIfNoCache();

        CommonLogic commonLogic = CommonLogic.getInstance();

        if (AppConfig.getInstance().isGaokao()) {
            AlarmScheduler.getInstance().resetIfNecessary();
            // The new-feature notice runs only while isAlarmNewFeatureAdded is false, and is then
            // marked as shown.
            if (!commonLogic.isAlarmNewFeatureAdded()) {
                commonLogic.onNotifyAlarmNewFeatureAdded();
                commonLogic.setAlarmNewFeatureShowed();
            }
        }

        commonLogic.checkNewVersionInstalled();
        UniRuntime.getInstance().startNotifyService();

        // Posted on the decor view, so onPostCreate runs on the main thread after onCreate has
        // returned.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                onPostCreate();
            }
        }, 50);
    }
    
    @Override
    public void onStart() {
        
        // Checked before super.onStart, which adds this activity to the manager, so isEmpty shows
        // whether any activity was registered before this one.
        if (activityManager.isEmpty() || needShowCountDown) {
            // Still the marker means onCreate did not run before this start, so the count is read
            // now.
            if (countDown == COUNT_DOWN_DEFAULT) {
                countDown = QuizUtils.getShowCountDown();
            }
            // Negative counts, including the marker, show nothing.
            if (countDown >= 0) {
                showCountDown(countDown);
            }
        }
        // Both values are reset, so later starts show the countdown only when the manager is
        // empty.
        needShowCountDown = false;
        countDown = COUNT_DOWN_DEFAULT;
        
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        UniRuntime.getInstance().checkClientUpdate();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate.
        courseManager.removeListener(getActivity());
    }
    
    /**
     * Saves the default display's height and width in the preference store, then logs vendor login
     * and user info.
     */
    private void onPostCreate() {    
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        DataSource.getInstance().getPrefStore().setScreenHeight(screenHeight);
        DataSource.getInstance().getPrefStore().setScreenWidth(screenWidth);
        
        Statistics.getInstance().logVendorLogin();
        Statistics.getInstance().logUserInfo();
    }
    
    /**
     * Callbacks handed to the share dialog in showShareDialog, one for each share target.
     */
    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
        @Override
        public void onWeChatSessionClick() {
            WeChatUtils.shareWithWeChatSession(getActivity().getString(R.string.share_to_friend_weixin_url), null,
                    getActivity().getString(R.string.share_to_friend_main_msg), null);
        }

        @Override
        public void onWeChatTimelineClick() {
            WeChatUtils.shareWithWeChatTimeline(getActivity().getString(R.string.share_to_friend_weixin_url), null,
                    getActivity().getString(R.string.share_to_friend_main_msg), null);
        }

        @Override
        public void onWeiboShareClick(String targetPkg, String targetActivity) {
            // Weibo and other targets use the same main message but different postfixes, and both
            // go through ShareAgent with the package and activity the dialog supplies.
            String msg = getActivity().getString(R.string.share_to_friend_main_msg)
                    + getActivity().getString(R.string.share_to_friend_weibo_postfix);
            ShareAgent.shareWithOther(getActivity(), msg, targetPkg, targetActivity);
        }

        @Override
        public void onOtherShareClick(String targetPkg, String targetActivity) {
            String msg = getActivity().getString(R.string.share_to_friend_main_msg)
                    + getActivity().getString(R.string.share_to_friend_other_postfix);
            ShareAgent.shareWithOther(getActivity(), msg, targetPkg, targetActivity);
        }
    };

    /**
     * The callbacks are attached after showDialog returns. The promotion is marked done whenever
     * the dialog is shown, whichever target is chosen.
     */
    public void showShareDialog() {
        ShareDialogFragment fragment = getActivity().getContextDelegate().showDialog(ShareDialogFragment.class);
        fragment.setDelegate(shareDialogDelegate);
        CommonLogic.getInstance().setCommitExercisePromotionDone();
    }
    
    /**
     * Null until onCreate has run.
     */
    public CourseManager getCourseManager() {
        return courseManager;
    }
}
