/*
 * Drives the training camp home screen. On create it may redirect to the buy page; otherwise it
 * loads the user's camp list and picks the item matching campId and coursePrefix. That item then
 * passes a target-exam check and a lock check before its status is loaded. Status results flow
 * from TrainingCampHomeViewModel's LiveData into CampHomeController, which binds them into
 * pathLayout. A hell status of 2 brings up the hell dialog, and a status that shouldSwitchHell
 * flags is reloaded through a second view model backed by the hell API. The fields campId,
 * productId and purchaseRequired are shared by the observers and dialog callbacks, and change as
 * the user switches camps, unlocks items or returns from the buy page.
 */
package com.vallenix.android.training_camp.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import unnamed.CourseManager;
import com.vallenix.android.log.logback.ExternalMarker;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.dialog.HellDialogs;
import com.vallenix.android.ui.pathlayout.PathLayout;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CampDialogs;
import unnamed.CampGuidePresenter;
import unnamed.CampHomeController;
import unnamed.CampHomeUtils;
import unnamed.CheckInFragment;
import com.vallenix.android.uni.logic.CourseSetManager;
import unnamed.CourseSwitchHelper;
import unnamed.DataResource;
import com.vallenix.android.training_camp.services.CampHellTikuApis;
import com.vallenix.android.training_camp.services.CampTikuApis;
import unnamed.HomeStatusCallback;
import unnamed.LogManager;
import unnamed.ProductUtils;
import unnamed.PurchaseChecker;
import unnamed.QuizManager;
import unnamed.RetrofitFactory;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.StatusHellObserver;
import unnamed.StatusRepositoryFactory;
import unnamed.TrainingCampApi;
import unnamed.CampPopupDisplayer;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

@Route("/{coursePrefix}/trainingCamp/home")
public class TrainingCampHomeActivity extends BaseActivity {

    /**
     * The alternate key "from" is declared as a second name for this parameter; the value is
     * forwarded to the buy page as source.
     */
    @RequestParam(alternate = "from", value = "source")
    public String source;
    /**
     * Overwritten in onCreate by resolveCourseId from coursePrefix before any view model is built,
     * so a value passed by the route is never used.
     */
    @RequestParam
    @Deprecated
    public int courseId;
    @RequestParam
    public int quizId;
    /**
     * Selects which camp from the list is shown; it is updated on a camp switch, a quiz switch or
     * an unlock, so later list reloads re-select the latest choice.
     */
    @RequestParam
    public int campId;
    /** From the path; where the path has none (the pay screen's "/trainingCamp/home"), from tiCourse. */
    @PathVariable
    @RequestParam("tiCourse")
    public String coursePrefix;

    @BindView
    public PathLayout pathLayout;

    public TrainingCampHomeViewModel viewModel;
    /**
     * Obtained through ViewModelProvider; its check-in status is handed to
     * ProductUtils.showCheckIn.
     */
    public CheckInFragment statusViewModel;
    /**
     * Binds statuses into pathLayout and receives forwarded activity results; it stays null when
     * onCreate returns at the redirect, hence the null checks.
     */
    public CampHomeController pathHelper;

    /**
     * Set while the camp list holds no matching item and the buy page has been opened;
     * onActivityResult then closes this screen if the purchase did not return RESULT_OK.
     */
    public boolean purchaseRequired = false;
    /**
     * Product id of the status last passed to loadStatusForProduct, starting at 0;
     * shouldSwitchHell compares against it so the same product is not reloaded again.
     */
    public int productId;

    @Override
    public int getLayoutId() {
        return R.layout.camp_home_activity;
    }

    public final void resolveCourseId() {
        courseId = CourseManager.getInstance().getCourseId(coursePrefix);
    }

    /**
     * True only for a hell status of 1 on a product other than productId; e.g. productId 0 and a
     * status for product 42 with hell status 1 gives true, and once loadStatusForProduct has
     * stored 42 the same status gives false.
     */
    public final boolean shouldSwitchHell(CampHomeStatus status) {
        return status.getUserHellStatus() != null
                && status.getUserHellStatus().getStatus() == 1
                && productId != status.getProductId();
    }

    public final void openBuyPage() {
        Router router = Router.getInstance();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        // For prefix abc this builds "/abc/trainingCamp/buy".
        builder.setPath(String.format("/%s/trainingCamp/buy", coursePrefix));
        builder.putParam("source", source);
        // request code checked again in onActivityResult
        builder.setRequestCode(1996);
        builder.putParam("quizId", quizId);
        router.navigate(this, builder.build());
    }

    /**
     * Stores the status's product id, then builds a separate view model over the hell API for the
     * same course and asks it for the status's camp item. On success the hell-side status is
     * bound; its callback rebinds the original status from the main view model, whose own callback
     * repeats this load. On failure the original status is bound directly with the same reload
     * callback and a network error is shown. Always returns true.
     */
    public final boolean loadStatusForProduct(CampHomeStatus status) {
        productId = status.getProductId();
        loadingDialog.showProgress(this, getString(R.string.progress_loading));
        TrainingCampHomeViewModel tmpViewModel = new TrainingCampHomeViewModel(status.getCoursePrefix(),
                status.getCourseId(), StatusRepositoryFactory.fromHellApi(CampHellTikuApis.create()));
        tmpViewModel.getStatusLiveData().observe(this, listDataResource -> {
            switch (listDataResource.getStatus()) {
                case DataResource.SUCCESS:
                    loadingDialog.dismissProgress();
                    pathHelper.bind(tmpViewModel, (CampHomeStatus) listDataResource.getData(), status1 -> {
                        pathHelper.bind(viewModel, status, status2 ->
                                loadStatusForProduct(status));
                        return true;
                    });
                    break;
                case DataResource.FAILED:
                    loadingDialog.dismissProgress();
                    pathHelper.bind(viewModel, status, status1 -> loadStatusForProduct(status));
                    ToastUtils.showShort(R.string.network_error);
                    break;
            }
        });
        // Loading happens here because the fresh view model has no currentItem, so selectItem's
        // same-camp check cannot skip it.
        tmpViewModel.selectItem(status.getCampItem());
        EventLogger.log(10013236L);
        return true;
    }

    /**
     * Returns false and shows nothing when the status has no hell status. Otherwise it shows the
     * hell dialog: agreeing sets the hell status to 1 and declining sets it to 3. The given view
     * model skips the request when that value is already current, and reloads its current item
     * after a successful update.
     */
    public final boolean showHellDialog(TrainingCampHomeViewModel viewModel, CampHomeStatus status, boolean needRefresh) {
        if (status.getUserHellStatus() == null) {
            return false;
        }
        HellDialogs.show(this, loadingDialog, status, agree -> {
            if (agree) {
                viewModel.updateHellStatus(status, 1);
            } else {
                viewModel.updateHellStatus(status, 3);
            }
            return true;
        }, needRefresh);
        return true;
    }

    /**
     * Applies the same gate as the camp list observer: a target-exam dialog wins first, then a
     * lock dialog, and only an item needing neither is selected; selectItem also skips the camp
     * already current.
     */
    public final void selectCampItem(List<CampItem> campItems, CampItem campItem) {
        if (!showPurchaseDialogIfNeeded(campItems, campItem)) {
            if (!handleLockedItem(campItems, campItem)) {
                viewModel.selectItem(campItem);
            }
        }
    }

    /**
     * Marks the button selected and shows the class name only when there is a current item; with
     * null, its text and state are left as they were. Each call installs a fresh click listener
     * capturing this item, so a choice in the dialog rebinds the button around the new selection
     * before selecting it.
     */
    public void bindSwitcherButton(TrainingCampHomeViewModel viewModel, List<CampItem> campItems, CampItem currCampItem) {
        TextView button = findViewById(R.id.camp_switcher_button);
        if (currCampItem != null) {
            button.setSelected(true);
            button.setText(currCampItem.getClassName());
        }
        button.setOnClickListener(v -> {
            CampDialogs.showCampSwitcherDialog(this, loadingDialog, quizId, campItems, currCampItem, coursePrefix, selectedItem -> {
                campId = selectedItem.getCampId();
                bindSwitcherButton(viewModel, campItems, selectedItem);
                selectCampItem(campItems, selectedItem);
                return true;
            });
        });
    }

    /**
     * Switches the app to the item's purchase class type (course set, quiz and course). On success
     * the item becomes the current camp and, unless a lock dialog takes over, its status is
     * reloaded through loadStatus directly, so even an already current camp is reloaded. On
     * failure the screen closes.
     */
    public void switchQuiz(List<CampItem> campItems, CampItem campItem) {
        CampItem.PurchaseClassType purchaseClassType = campItem.getCurrPurchaseClassType();
        CourseSwitchHelper.switchTo(purchaseClassType.getCourseSetId(), purchaseClassType.getQuizId(),
                purchaseClassType.getCourseId(),
                success -> {
                    if (success) {
                        // 考试切换成功
                        ToastUtils.showShort("目标考试切换成功");
                        campId = campItem.getCampId();
                        bindSwitcherButton(viewModel, campItems, campItem);
                        if (!handleLockedItem(campItems, campItem)) {
                            loadingDialog.showProgress(getActivity(), getString(R.string.progress_loading));
                            viewModel.loadStatus(campItem, 0);
                        }
                    } else {
                        ToastUtils.showShort("目标考试切换失败");
                        finish();
                    }
                });
    }

    /**
     * Logs the app's current course set, quiz and course ids beside the camp's target ids, all as
     * strings, under the training_camp marker.
     */
    public final void logSwitchDialog(int campCourseSetId, int campQuizId, int campCourseId) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("currCourseSetId", String.valueOf(CourseSetManager.getInstance().getCurrentCourseSetId()));
        extra.put("currQuizId", String.valueOf(QuizManager.getInstance().getQuizId()));
        extra.put("currCourseId", String.valueOf(CourseManager.getInstance().getCurrCourseId()));
        extra.put("campCourseSetId", String.valueOf(campCourseSetId));
        extra.put("campQuizId", String.valueOf(campQuizId));
        extra.put("campCourseId", String.valueOf(campCourseId));
        LogManager.logger.debug(ExternalMarker.create("training_camp", extra), "switch_dialog");
    }

    /**
     * Returns true only when the item's current purchase class type has a quiz and is not the
     * app's current course set, quiz and course. It then logs, shows the target-exam dialog and
     * leaves the rest to that dialog's confirm, which switches quiz. A null item, missing purchase
     * types or a missing quiz returns false, so the caller goes on to the lock check.
     */
    public final boolean showPurchaseDialogIfNeeded(List<CampItem> campItems, CampItem campItem) {
        if (campItem != null && campItem.getPurchaseClassTypes() != null && campItem.getCurrPurchaseClassType() != null
                && campItem.getCurrPurchaseClassType().getQuiz() != null) {
            CampItem.PurchaseClassType purchaseClassType = campItem.getCurrPurchaseClassType();
            if (!CourseSwitchHelper.isCurrent(purchaseClassType.getCourseSetId(), purchaseClassType.getQuizId(),
                    purchaseClassType.getCourseId())) {
                logSwitchDialog(purchaseClassType.getCourseSetId(), purchaseClassType.getQuizId(),
                        purchaseClassType.getCourseId());
                // Read once, so both the show and the confirm events log the prefix as it was
                // before any switch.
                String jumpData = CourseManager.getInstance().getCurrCoursePrefix();
                EventLogger.log(10013257L, "course", jumpData);
                CampDialogs.showTargetExamDialog(getActivity(), loadingDialog, purchaseClassType,
                        v -> {
                            EventLogger.log(10013258L, "course", jumpData);
                            switchQuiz(campItems, campItem);
                            return true;
                        });
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when it has shown a dialog for lock status -1 or -2, which then takes over the
     * flow. Any other status, or a null list or item, returns false and the caller loads the item.
     */
    public boolean handleLockedItem(List<CampItem> campItems, CampItem campItem) {
        if (campItems != null && campItem != null) {
            switch (campItem.getLockStatus()) {
                case -1:
                    // declining the dialog closes the page
                    CampDialogs.showAutoUnlockDialog(getActivity(), getDialogManager(), campItem, isConfirm -> {
                        if (isConfirm) {
                            verifyCampItem(campItem);
                        } else {
                            finish();
                        }
                        return null;
                    });
                    return true;
                case -2:
                    // the dialog returns the id of the camp to switch to
                    CampDialogs.showUnlockChoiceDialog(getActivity(), getDialogManager(), campItem, coursePrefix, campIdDefault -> {
                        // If no item in the list has the returned id, nothing is verified and the
                        // dialog just ends.
                        for (CampItem tmpItem : campItems) {
                            if (tmpItem.getCampId() == campIdDefault) {
                                verifyCampItem(tmpItem);
                                break;
                            }
                        }
                        return null;
                    });
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Calls the unlock endpoint with the item's camp id and shuati content id. Only a successful
     * response with data true makes the item the current camp and reloads the camp list, which
     * re-runs selection in the list observer. A false result or a failed request shows a network
     * error and closes the screen.
     */
    public final void verifyCampItem(CampItem campItem) {
        RetrofitFactory.getInstance().create(ApiUrls.getHost(), TrainingCampApi.class)
                .unlockShuati(campItem.getCampId(), campItem.getShuatiContentId())
                .subscribe(new ApiObserver<BaseRsp<Boolean>>(getActivity()) {
                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        ToastUtils.showShort(R.string.network_error);
                        TrainingCampHomeActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(BaseRsp<Boolean> resp) {
                        if (resp.getData()) {
                            loadingDialog.dismissProgress();
                            campId = campItem.getCampId();
                            viewModel.loadCampList();
                        } else {
                            ToastUtils.showShort(R.string.network_error);
                            TrainingCampHomeActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A buy page left without RESULT_OK closes this screen only while purchaseRequired is set,
        // that is, when no camp in the list matched; other results go on to pathHelper.
        if (requestCode == 1996 && resultCode != RESULT_OK && purchaseRequired) {
            finish();
            return;
        }
        if (null != pathHelper) {
            pathHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video when the current player is in full screen, and only
        // otherwise closes the screen; the back button routes through here too.
        FbVideoPlayerView playerView = FbVideoPlayerView.holder.get().getCurrentPlayer();
        if (playerView != null && playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setupStatusBar(getWindow());
        // The course id must be resolved before the view models below are built from it.
        resolveCourseId();
        // When a redirect is needed, the buy page opens and this screen closes at once, leaving
        // viewModel and pathHelper unset.
        if (PurchaseChecker.getInstance().needRedirect()) {
            openBuyPage();
            finish();
            return;
        }

        findViewById(R.id.back).setOnClickListener(v -> {onBackPressed();});
        statusViewModel = new ViewModelProvider(this).get(CheckInFragment.class);
        viewModel = new TrainingCampHomeViewModel(coursePrefix, courseId, StatusRepositoryFactory.fromCampApi(CampTikuApis.create()));

        loadingDialog.showProgress(this, getString(R.string.progress_loading));
        // The controller's callback shows the hell dialog with needRefresh set for any status it
        // hands back.
        pathHelper = new CampHomeController(this, loadingDialog, viewModel, pathLayout, status ->
                showHellDialog(viewModel, status, true));
        CampGuidePresenter guidePresenter = new CampGuidePresenter(this);
        viewModel.getStatusLiveData().observe(this,
                listDataResource -> {
                    switch (listDataResource.getStatus()) {
                        case DataResource.SUCCESS:
                            CampHomeStatus status = (CampHomeStatus) listDataResource.getData();
                            // A hell status of 2 shows the dialog without refresh and logs an
                            // event; this runs regardless of which binding path follows.
                            if (status.getUserHellStatus() != null
                                    && status.getUserHellStatus().getStatus() == 2) {
                                showHellDialog(viewModel, status, false);
                                EventLogger.log(10013230L);
                            }

                            // Normal statuses are bound directly; a status flagged by
                            // shouldSwitchHell is reloaded through the hell API instead, and
                            // loadStatusForProduct dismisses the progress itself.
                            if (!shouldSwitchHell(status)) {
                                loadingDialog.dismissProgress();
                                pathHelper.bind(viewModel, status, new HomeStatusCallback(this));
                            } else {
                                loadStatusForProduct(status);
                            }

                            // Both loads depend on a loaded status: the community id comes from
                            // it, and loadPopups reads the product from statusLiveData.
                            viewModel.loadCommunityJoined(status.getCampCommunityId());
                            viewModel.loadPopups();
                            // On the first path position, the guide for pathLayout's first child
                            // is attempted 300 ms later and skipped if the layout still has no
                            // child.
                            if (status.getCurrentIndex() == 0) {
                                pathLayout.postDelayed(() -> {
                                    View child = pathLayout.getChildAt(0);
                                    if (child != null) {
                                        guidePresenter.showGuideDelayed(child, 3);
                                    }
                                }, 300);
                            }
                            break;
                        case DataResource.FAILED:
                            loadingDialog.dismissProgress();
                            ToastUtils.showShort(R.string.network_error);
                            break;
                    }
                });

        // Guides for the directory, task and group views take indexes 0 to 2; the path guide above
        // uses index 3.
        guidePresenter.showCommunityGuide(findViewById(R.id.container));
        guidePresenter.showGuideDelayed(findViewById(R.id.directory), 0);
        guidePresenter.showGuideDelayed(findViewById(R.id.task), 1);
        guidePresenter.showGuideDelayed(findViewById(R.id.group), 2);

        viewModel.getCampListLiveData().observe(this, campItems -> {
            loadingDialog.dismissProgress();

            // Matches the list against campId and coursePrefix; with no match, the buy page opens
            // and purchaseRequired lets a cancelled purchase close the screen.
            CampItem currentCampItem = CampHomeUtils.findCampItem(campItems, campId, coursePrefix);

            if (currentCampItem == null) {
                purchaseRequired = true;
                openBuyPage();
            } else {
                purchaseRequired = false;
                bindSwitcherButton(viewModel, campItems, currentCampItem);
                if (!showPurchaseDialogIfNeeded(campItems, currentCampItem)) {
                    if (!handleLockedItem(campItems, currentCampItem)) {
                        loadingDialog.showProgress(getActivity(), getString(R.string.progress_loading));
                        viewModel.loadStatus(currentCampItem, 0);
                    }
                }
            }
        });
        statusViewModel.getCheckInStatus().observe(this, statusInfo -> ProductUtils.showCheckIn(this, statusInfo));
        VocabularyViewModel vocabularyViewModel = VocabularyViewModel.getViewModel(this);
        vocabularyViewModel.getVocabularyStatusLiveData().observe(this, pair -> {
            View view = findViewById(R.id.vocabulary_entry);
            // The entry shows when the pair's flag is true; a click opens the vocabulary page for
            // the pair's status, e.g. "/abc/vocabulary/42" for prefix abc and product 42.
            view.setVisibility(pair.first ? View.VISIBLE : View.GONE);
            view.setOnClickListener(v -> {
                CampHomeStatus status = pair.second;
                Router.getInstance().open(this, String.format("/%s/vocabulary/%s", status.getCoursePrefix(), status.getProductId()));
            });
        });

        viewModel.getCommunityJoinedLiveData().observe(this, community -> {
            if (pathHelper != null) {
                // A null result counts as not joined.
                pathHelper.setNewMessageVisible(community != null && community);
            }
        });

        viewModel.getPopupsLiveData().observe(this, campHomePopups ->
                CampPopupDisplayer.show(this, campHomePopups, viewModel::reportPopup));

        loadingDialog.showProgress(this, getString(R.string.progress_loading));
        // All observers are attached before this call, which starts the chain: list, then status,
        // then community and popups.
        viewModel.loadCampList();

        // StatusHellObserver receives the same status stream, with shouldSwitchHell as its test.
        StatusHellObserver.observe(this, viewModel.getStatusLiveData(), this::shouldSwitchHell);
    }

    @Override
    public void onDestroy() {
        // Releases every player held by the shared video holder before the activity is destroyed.
        FbVideoPlayerView.holder.get().releaseAll();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowUtils.setupStatusBar(getWindow());
        // Popups are requested again on each resume; until a status exists, loadPopups does
        // nothing.
        viewModel.loadPopups();
    }
}
