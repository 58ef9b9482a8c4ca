/*
 * Abstract home screen that hangs a left sliding menu on the activity and fills it with either a
 * multi-course or a single-course view, chosen from the loaded course list or the app config.
 * CourseManager callbacks trigger building and rebuilding of the menu, and broadcasts handle
 * dialog results, version updates, unread counts and course or quiz reloads. Menu clicks arrive
 * through slidingViewDelegate. Switching courses runs from the menu's closed listener into
 * CourseManager and then to the subclass's onCourseChanged. Once called, onUserUpdated refreshes
 * promotion, rank, friend and unread-message data four seconds later, and the results update the
 * sliding view and the slidingNewView marker.
 */
package com.vallenix.android.servant.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.ListFriendNewIdsAndSaveApi;
import com.vallenix.android.servant.api.portal.PromotionApi;
import com.vallenix.android.servant.api.portal.RankOpenApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.protal.Promotion;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.servant.delegate.context.HomeActivityDelegate;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.fragment.dialog.UpdateDialog;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.servant.logic.MessageLogic;
import com.vallenix.android.servant.ui.home.HomeSlidingView;
import com.vallenix.android.servant.ui.home.MultiCourseHomeSlidingView;
import com.vallenix.android.servant.ui.home.SingleCourseHomeSlidingView;
import com.vallenix.android.uni.util.ActivityUtils;
import com.slidingmenu.lib.SlidingMenu;

import java.util.List;
import java.util.Set;

public abstract class HomeActivity extends BaseActivity implements
        CourseManager.OnCourseLoadedListener {

    /**
     * Stays null until initSlidingMenu runs, and the null checks in onCreate and
     * onCourseLoadSuccess test it to see whether the menu exists yet.
     */
    private SlidingMenu slidingMenu;
    /**
     * Either a MultiCourseHomeSlidingView or a SingleCourseHomeSlidingView; onCourseArrayUpdated
     * rebuilds the menu when this type no longer matches the course count.
     */
    private HomeSlidingView slidingView;
    /**
     * Marker on the home screen whose visibility renderSlidingNewView sets from CommonLogic's
     * has-new state.
     */
    @ViewId(R.id.view_sliding_new)
    private View slidingNewView;

    /**
     * One-shot flag so the unread message count is requested at most once per activity instance,
     * even if onUserUpdated runs several times.
     */
    private boolean needUpdateMsgCount = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops the menu from being built twice when course loading has already created
        // it.
        if (slidingMenu == null) {
            initSlidingMenu();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an explicit true reload_flag reloads; an absent extra or false leaves the course
        // list alone.
        if (intent != null && intent.hasExtra("reload_flag") && intent.getBooleanExtra("reload_flag", false)) {
            L.d("course", "onNewIntent RELOAD");
            try {
                // getUserId can throw NotLoginException, and because both calls share one try
                // block, the course reload is then skipped too and only the error is logged.
                getCacheLogic().onQuizUpdate(getUserLogic().getUserId());
                getCourseManager().reloadCourseList();
            } catch (NotLoginException e) {
                L.e(this, e);
            }
        }
    }

    @Override
    protected BaseActivityDelegate onCreateActivityDelegate() {
        return new HomeActivityDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While checkCommitExercisePromotion returns true, the promotion dialog is requested again
        // on every resume.
        if (getCommonLogic().checkCommitExercisePromotion()) {
            mContextDelegate.showDialog(PromotionDialog.class);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Each action added here is dispatched in onBroadcast; any other action falls through to
        // the superclass.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("update.version.info", this)
                .addConfig("update.unread.message.count", this)
                .addConfig("reload.course", this)
                .addConfig("update.quiz", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Cancelling the update dialog closes the home screen instead of letting the user
            // continue.
            if (broadcast.match(this, NeedUpdateDialog.class)) {
                getStatistics().logHomeDialogButtonClick("更新取消");
                finish();
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, NeedUpdateDialog.class)) {
                getStatistics().logHomeDialogButtonClick("更新确定");
                // Confirming the update dialog hands off to FbRuntime to update the client.
                FbRuntime.getInstance().updateClient();
            } else if (broadcast.match(this, PromotionDialog.class)) {
                getStatistics().logHomeDialogButtonClick("分享给小伙伴");
                // The promotion dialog's positive button opens the share dialog through the
                // HomeActivityDelegate.
                getActivityDelegate().showShareDialog();
            }
        } else if (intent.getAction().equals("update.version.info")) {
            UpdateDialog.showUpdatePrompt(mContextDelegate, false);
            // Passes the stored version info to CommonLogic, then refreshes the profile tip and
            // the new-item marker.
            getCommonLogic().checkNotifyLatestVersionChanged(
                    getDataSource().getPrefStore().getVersionInfo());
            renderProfileTip();
        } else if (intent.getAction().equals("update.unread.message.count")) {
            renderProfileTip();
        } else if (intent.getAction().equals("reload.course")) {
            getCourseManager().reloadCourseList();
        } else if (intent.getAction().equals("update.quiz")) {
            L.d("course", "onBroadcast UPDATE_QUIZ");
            getCourseManager().reloadCourseList();
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Builds a fresh SlidingMenu each time it is called, so a later call from onCourseArrayUpdated
     * replaces both the menu and its view. isMultiCourse picks the view type and width, and the
     * same slidingViewDelegate serves both view types.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);

        if (isMultiCourse()) {
            slidingView = new MultiCourseHomeSlidingView(this, slidingViewDelegate);
            final MultiCourseHomeSlidingView multiSlidingView = (MultiCourseHomeSlidingView) slidingView;
            slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_width_multi_course);
            slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    // A course picked in the menu takes effect only when the menu closes. For
                    // example, with current index 0 and selection 2, closing logs the switch and
                    // calls setCourseIndex(2). If the selection equals the current index, closing
                    // does nothing.
                    if (multiSlidingView.getSelected() != getCourseManager().getCurrentCourseIndex()) {
                        int newIndex = multiSlidingView.getSelected();
                    	getStatistics().logHomeButtonClick("切换课程");
                        getStatistics().logHomeCourseClick(getCourseManager().getCourseConfig(newIndex).getName());
                        setCourseIndex(newIndex);
                    }
                }
            });
        } else {
            slidingView = new SingleCourseHomeSlidingView(this, slidingViewDelegate);
            slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_width_single_course);
        }
        // Opening the menu marks it visited before re-rendering the marker, so
        // renderSlidingNewView reads the updated state.
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                getCommonLogic().setHomeSlidingVisited();
                renderSlidingNewView();
                getStatistics().logHomeButtonClick("侧边栏");
            }
        });
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setFadeDegree(0.6f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(slidingView);
        // The scan entry follows the config's scannable flag, and the pay entry is shown only when
        // the app is not free.
        slidingView.renderScan(AppConfig.getInstance().getConfig().isScannable());

        slidingView.renderPay(!AppConfig.getInstance().getConfig().isFree());
    }

    private void setCourseIndex(int index) {
        // onCourseChanged runs only when CourseManager reports that the index actually changed.
        if (getCourseManager().setCurrentCourseIndex(index)) {
            onCourseChanged();
        }
    }

    /**
     * Subclass hook run after a load succeeds and after a menu-driven course switch; it should
     * refresh content for getCurrentCourseConfig.
     */
    protected abstract void onCourseChanged();

    /**
     * As an instance field initializer this delegate already exists before onCreate, so
     * initSlidingMenu never passes null to the sliding views.
     */
    private MultiCourseHomeSlidingView.MultiCourseSlidingViewDelegate slidingViewDelegate =
            new MultiCourseHomeSlidingView.MultiCourseSlidingViewDelegate() {

        @Override
        public void onCourseSelected(int courseIndex, boolean byUser) {
            // A user selection shows the loading dialog and closes the menu, and closing fires the
            // OnClosedListener that performs the switch. A selection not made by the user does
            // neither.
            if (byUser) {
                mContextDelegate.showDialog(LoadingDataDialog.class);
                slidingMenu.showContent();
            }
        }

        @Override
        public void onPromotionClick() {
            getStatistics().logHomeButtonClick("送话费");
            PrefStore prefStore = getDataSource().getPrefStore();
            Promotion latest = prefStore.getLatestPromotionInfo();
            // With no promotion cached in PrefStore, the click is logged but no page opens.
            if (latest != null) {
                ActivityUtils.toWebBrowse(getActivity(), latest.getSubject(), latest.getUrl(), true);
            }
        }

        @Override
        public void onRankClick() {
            getStatistics().logHomeButtonClick("排行榜");
            ActivityUtils.toRankBrowse(getActivity(), getCurrentCourseId(), ApeUrl.getTibaUrl(), ApeUrl.getXuebaUrl(), true);
        }

        @Override
        public void onSearchClick() {
            getStatistics().logHomeButtonClick("搜索");
            ActivityUtils.toSearch(getActivity(), true);
        }

        @Override
        public void onScanClick() {
            getStatistics().logHomeButtonClick("扫描答题卡");
            // The first scan click shows the help screen and records that it was shown, so later
            // clicks go straight to the scanner for the current course.
            if (getCommonLogic().isScanHelpTipShowed()) {
                ActivityUtils.toScan(getActivity(), getCurrentCourseId(), true);
            } else {
                getCommonLogic().setScanHelpTipShowed();
                ActivityUtils.toScanHelp(getActivity(), getCurrentCourseId(), true);
            }
        }

        @Override
        public void onPayClick() {
            getStatistics().logHomeButtonClick("续费");
            ActivityUtils.toProductActivity(getActivity(), true);
        }

        @Override
        public void onFriendClick() {
            getStatistics().logHomeButtonClick("好友");
            ActivityUtils.toFriendListActivity(getActivity(), true);
        }

        @Override
        public void onUserCenterClick() {
            getStatistics().logHomeButtonClick("个人中心");
            ActivityUtils.toProfile(getActivity(), true);
        }
    };

    @Override
    public void onCourseLoadStart() {
        // Paired with onCourseLoadEnd, which dismisses the same dialog class.
        mContextDelegate.showDialog(CourseManager.LoadingCourseDialog.class);
    }

    @Override
    public void onCourseLoadEnd() {
        mContextDelegate.dismissDialog(CourseManager.LoadingCourseDialog.class);
    }

    @Override
    public void onCourseLoadSuccess() {
        // The shared course list may already be loaded, so this can come during onCreate.
        if (slidingMenu == null) {
            initSlidingMenu();
        }
        // The course array is processed first because it may rebuild the menu; onCourseChanged
        // then renders the current course, and the first-run menu reveal comes last, once the menu
        // exists.
        onCourseArrayUpdated();
        onCourseChanged();
        showSlidingMenuIfNeeded();
    }

    private void onCourseArrayUpdated() {
        CourseConfig[] configs = getCourseManager().getCourseConfigs();

        // Multi-course view is needed only with more than one course config. With one config but a
        // multi-course view, the instanceof result (true) differs from false and the menu is
        // rebuilt as single-course; zero configs also counts as single.
        final boolean showMultiCourse = configs.length > 1;
        if (slidingView instanceof MultiCourseHomeSlidingView != showMultiCourse) {
            initSlidingMenu();
        }

        if (showMultiCourse) {
            MultiCourseHomeSlidingView multiSlidingView = (MultiCourseHomeSlidingView) slidingView;
            // Renders the course list first, then the overload taking the current index marks the
            // selection.
            multiSlidingView.renderCourseList(CollectionUtils.arrayToList(configs));
            multiSlidingView.renderCourseList(getCourseManager().getCurrentCourseIndex());
        }
    }

    protected boolean isMultiCourse() {
        // The app config gives the default, but once CourseLogic holds any courses its own answer
        // overrides it.
        boolean isMultiCourse = AppConfig.getInstance().getConfig().isMultiCourse();
        if (!CollectionUtils.isEmpty(getCourseLogic().getAll())) {
            isMultiCourse = getCourseLogic().isMultiCourse();
        }
        return isMultiCourse;
    }

    private void showSlidingMenuIfNeeded() {
        // Runs once per install state: the flag is set immediately, then the menu slides open one
        // second later to show it to the user.
        if (!getCommonLogic().isSlidingMenuShowed()) {
            getCommonLogic().setSlidingMenuShowed();
            slidingMenu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slidingMenu.showMenu(true);
                }
            }, 1000L);
        }
    }

    protected CourseManager getCourseManager() {
        // The cast in getActivityDelegate holds because onCreateActivityDelegate always returns a
        // HomeActivityDelegate.
        return getActivityDelegate().getCourseManager();
    }

    protected int getCurrentCourseId() {
        return getCourseManager().getCurrentCourseId();
    }

    protected CourseConfig getCurrentCourseConfig() {
        return getCourseManager().getCurrentCourseConfig();
    }

    protected void toggleSlidingMenu() {
        slidingMenu.toggle();
    }

    protected void onUserUpdated() {
        // The expired state is rendered at once, while the network refreshes below wait four
        // seconds.
        slidingView.renderExpired(getUserLogic().isUserExpired());
        slidingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePromotionInfoIfNeeded();
                updateRankInfoIfNeed();
                updateFriendNewIdsIfNeed();
                updateUnreadMessageCountIfNeeded();
            }
        }, 4 * 1000L);
    }

    protected void showExpiredTip() {
        UIUtils.toast(getActivity(), R.string.tip_cant_exercise_for_expired);
    }

    private void updatePromotionInfoIfNeeded() {
        // afterDecode persists the decoded promotion, onSuccess shows it, and getCachedResult
        // serves the stored copy. When the server reports the promotion off, an off Promotion is
        // stored and shown, so the cache no longer holds the old offer.
        new PromotionApi() {
            @Override
            protected void onSuccess(Promotion promotion) {
                super.onSuccess(promotion);
                slidingView.togglePromotion(promotion);
            }

            @Override
            protected void afterDecode(Promotion promotion) {
                super.afterDecode(promotion);
                getDataSource().getPrefStore().setLatestPromotionInfo(promotion);
            }

            @Override
            protected void onPromotionOff() {
                Promotion promotion = new Promotion();
                promotion.setOff();
                getDataSource().getPrefStore().setLatestPromotionInfo(promotion);
                slidingView.togglePromotion(promotion);
            }

            @Override
            public Promotion getCachedResult() {
                return getDataSource().getPrefStore().getLatestPromotionInfo();
            }
        }.call(getActivity());
    }

    private void updateRankInfoIfNeed() {
        // Rank data is fetched only in the gaokao build; otherwise the rank entry is left as it
        // is.
        if (AppConfig.getInstance().isGaokao()) {
            new RankOpenApi() {
                @Override
                protected void onSuccess(Boolean open) {
                    slidingView.toggleRank(open);
                }

                @Override
                protected void afterDecode(Boolean open) {
                    super.afterDecode(open);
                    // Stored per course id, so switching courses reads its own cached rank flag
                    // through getCachedResult.
                    getDataSource().getPrefStore().setLastRankInfo(
                            getCurrentCourseId(), open);
                }

                @Override
                public Boolean getCachedResult() {
                    return getDataSource().getPrefStore().getLastRankInfo(getCurrentCourseId());
                }
            }.call(getActivity());
        }
    }

    private void updateFriendNewIdsIfNeed() {
        if (AppConfig.getInstance().isGaokao()) {
            // The saved ids go to the API as a set, so the API can tell new ids apart, while the
            // original list serves as the cached result. Freshly decoded ids overwrite the saved
            // list.
            final List<Integer> latestIds = getDataSource().getPrefStore().getFriendNewIds();
            Set<Integer> idSet = CollectionUtils.toSet(latestIds);
            new ListFriendNewIdsAndSaveApi(idSet) {
                @Override
                public void afterSuccess(boolean hasFriend, boolean hasNew) {
                    // Whether friends exist or are new, the tip and the home marker are
                    // re-rendered from current state.
                    renderFriendNewTip();
                }

                @Override
                protected void afterDecode(List<Integer> integers) {
                    super.afterDecode(integers);
                    getDataSource().getPrefStore().setFriendNewIds(integers);
                }

                @Override
                public List<Integer> getCachedResult() {
                    return latestIds;
                }
            }.call(getActivity());
        }
    }

    private void updateUnreadMessageCountIfNeeded() {
        // The flag is cleared before the request, so a repeat call skips it even if the request
        // has not finished.
        if (needUpdateMsgCount) {
            needUpdateMsgCount = false;
            MessageLogic.getInstance().updateUnreadMessageCount(mContextDelegate);
        }
    }

    private void renderFriendNewTip() {
        // Each render of a menu tip is followed by a marker update, so the home marker reflects
        // the menu's new-item state.
        slidingView.renderFriendNewTip();
        renderSlidingNewView();
    }

    private void renderProfileTip() {
        slidingView.renderProfileTip();
        renderSlidingNewView();
    }

    private void renderSlidingNewView() {
        slidingNewView.setVisibility(
                CommonLogic.getInstance().isHomeSlidingHasNew() ? View.VISIBLE : View.GONE);
    }

    private HomeActivityDelegate getActivityDelegate() {
        return (HomeActivityDelegate) mContextDelegate;
    }

    /**
     * Message-only alert with no negative button that the user cannot cancel.
     */
    public static class DeviceLimitedDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.login_device_limited);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected boolean cancelable() {
            return false;
        }
    }

    /**
     * Non-cancelable alert with only a confirm button; onBroadcast handles its button and cancel
     * results.
     */
    public static class NeedUpdateDialog extends AlertDialogFragment {
        @Override
        protected String getTitle() {
            return getString(R.string.need_update_dialog_title);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.need_update_dialog_message);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.need_update_dialog_ok);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected boolean cancelable() {
            return false;
        }
    }

    /**
     * Dialog shown from onResume; its positive button leads to the share dialog through
     * onBroadcast.
     */
    public static class PromotionDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.share_to_friend_dialog_msg);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "分享给小伙伴";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return "　 下次吧 　";
        }
    }

    /**
     * Expired-account alert with recharge and cancel buttons; onBroadcast here has no branch for
     * its buttons.
     */
    public static class ExerciseExpiredWarningDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_cant_exercise_for_expired);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.cant_exercise_recharge);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return " 取消 ";
        }
    }

    /**
     * Progress dialog shown when the user picks a course from the multi-course menu.
     */
    public static class LoadingDataDialog extends ProgressDialogFragment {
    }
}
