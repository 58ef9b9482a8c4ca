/*
 * Holds the data for one camp home screen. loadCampList fills campListLiveData, loadStatus builds
 * a CampHomeStatus through the injected repository and publishes it to statusLiveData, and the
 * remaining loaders fill rank, community, popup and egg results. currentItem, set only when a
 * status arrives, ties these together: refreshCurrentItem, selectItem, loadRank and loadEggContent
 * all read it, and the last two fall back to coursePrefix and zero ids before any status. A camp
 * list failure is reported on statusLiveData rather than campListLiveData.
 */
package com.vallenix.android.training_camp.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.training_camp.home.pop.CampHomePopup;
import com.vallenix.android.training_camp.home.pop.CampHomePopups;
import com.vallenix.android.training_camp.summary.TrampNameBean;

import java.util.List;

import unnamed.BaseViewModel;
import unnamed.CampApi;
import unnamed.CampRankApi;
import unnamed.CampStatusRepository;
import unnamed.CampHomeUtils;
import unnamed.CommunityApi;
import unnamed.DataResource;
import unnamed.EventTracker;
import com.vallenix.android.training_camp.services.CampHellTikuApis;
import unnamed.ObservableResult;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.ResultObserver;
import unnamed.ApiUrls;
import unnamed.TrainingCampApi;

public class TrainingCampHomeViewModel extends BaseViewModel {

    /**
     * Receives loadStatus results through ResultObserver and loadCampList failures; loadPopups and
     * reportPopup read its latest data as the current status.
     */
    public ObservableResult<DataResource> statusLiveData = new ObservableResult<>();
    public ObservableResult<List<CampItem>> campListLiveData = new ObservableResult<>();
    public ObservableResult<CampRankInfo> rankLiveData = new ObservableResult<>();
    public ObservableResult<Boolean> communityJoinedLiveData = new ObservableResult<>();
    public ObservableResult<CampHomePopups> popupsLiveData = new ObservableResult<>();

    public final String coursePrefix;
    public final int courseId;

    /**
     * Replaced in loadStatus only once a status has loaded, so a failed load leaves the previous
     * item in place.
     */
    public CampItem currentItem;
    /**
     * The activity builds one instance over the camp API and one over the hell API, and this
     * repository is what separates them.
     */
    public final CampStatusRepository statusRepository;

    public TrainingCampHomeViewModel(String coursePrefix, int courseId, CampStatusRepository statusRepository) {
        this.coursePrefix = coursePrefix;
        this.courseId = courseId;
        this.statusRepository = statusRepository;
    }

    /**
     * On success the whole list goes to campListLiveData; on failure a DataResource built with 2
     * goes to statusLiveData, and list observers receive nothing.
     */
    public void loadCampList() {
        RetrofitFactory.getInstance(1)
                .create(ApiUrls.getHost(), TrainingCampApi.class)
                .getMyCamp(coursePrefix)
                .subscribe(new BaseRspObserver<List<CampItem>>() {
                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        statusLiveData.publish(new DataResource(2));
                    }

                    @Override
                    public void onSuccess(@NonNull List<CampItem> value) {
                        campListLiveData.publish(value);
                    }
                });
    }

    /**
     * Does nothing until statusLiveData holds a CampHomeStatus, whose prefix and product id the
     * request needs; errors are dropped, and earlier popups stay published.
     */
    public void loadPopups() {
        if (statusLiveData.getValue() != null && statusLiveData.getValue().getData() instanceof CampHomeStatus) {
            CampHomeStatus value = (CampHomeStatus) statusLiveData.getValue().getData();
            CampApi.get().getPopups(value.getCoursePrefix(), value.getProductId())
                    .subscribe(new BaseRspObserver<CampHomePopups>() {
                        @Override
                        public void onSuccess(@NonNull CampHomePopups value) {
                            popupsLiveData.publish(value);
                        }

                        @Override
                        public void onFailed(int code, Throwable e) {
                            // ignore error
                        }
                    });
        }
    }

    /**
     * Reports every popup quietly for the current status, and for popup type 1 also tracks a show
     * event with the popup status and product id; without a loaded status nothing is sent.
     */
    public void reportPopup(CampHomePopup popup) {
        if (statusLiveData.getValue() != null && statusLiveData.getValue().getData() instanceof CampHomeStatus) {
            CampHomeStatus value = (CampHomeStatus) statusLiveData.getValue().getData();
            CampApi.get().reportPopup(value.getCoursePrefix(), value.getProductId(), popup.getPopType()).subscribeQuietly();
            if (popup.getPopType() == 1) {
                EventTracker tracker = EventTracker.create();
                tracker.put("window_type", popup.getPopStatus());
                tracker.put("product_id", value.getProductId());
                tracker.track("fb_camp_cheat_window_show");
            }
        }
    }

    public void refreshCurrentItem(long exerciseId) {
        if (currentItem == null) {
            return;
        }
        loadStatus(currentItem, exerciseId);
    }

    /**
     * Skips null and the camp already current, so a repeat selection sends no request;
     * refreshCurrentItem, by contrast, always reloads.
     */
    public void selectItem(CampItem item) {
        if (item == null) {
            return;
        }
        if (currentItem != null && currentItem.getCampId() == item.getCampId()) {
            return;
        }
        loadStatus(item, 0L);
    }

    /**
     * Skips the request when the status already holds this hell value; a status without a hell
     * status always sends the update. A successful update reloads the current item with no focus
     * exercise, which publishes a new status.
     */
    public void updateHellStatus(CampHomeStatus status, int hellStatus) {
        if (status.getUserHellStatus() != null && hellStatus == status.getUserHellStatus().getStatus()) {
            return;
        }
        CampHellTikuApis.create().updateCampHellStatus(status.getCoursePrefix(), status.getProductId(), hellStatus)
                .subscribe(new BaseApiObserver<Void>() {
                    @Override
                    public void onSuccess(@NonNull Void value) {
                        refreshCurrentItem(0);
                    }
                });
    }

    public LiveData<Boolean> getCommunityJoinedLiveData() {
        return communityJoinedLiveData;
    }

    public LiveData<DataResource> getStatusLiveData() {
        return statusLiveData;
    }

    public ObservableResult<List<CampItem>> getCampListLiveData() {
        return campListLiveData;
    }

    /**
     * Queries rank for the current item's prefix, camp and class; type 1 is sent as 3 and every
     * other type as 0. It returns the shared rankLiveData at once and fills it when the response
     * arrives, so repeated calls all publish into the same result.
     */
    public ObservableResult<CampRankInfo> loadRank(int type) {
        CampRankApi campRankApi = RetrofitFactory.getInstance().create(CampApi.getHost(), CampRankApi.class);
        campRankApi.getRank(currentItem != null ? currentItem.getTikuPrefix() : coursePrefix,
                currentItem != null ? currentItem.getCampId() : 0,
                currentItem != null ? currentItem.getClassId() : 0,
                type == 1 ? 3 : 0)
                .subscribe(new BaseApiObserver<CampRankInfo>() {
                    @Override
                    public void onSuccess(@NonNull CampRankInfo value) {
                        rankLiveData.publish(value);
                    }
                });
        return rankLiveData;
    }

    public ObservableResult<CampHomePopups> getPopupsLiveData() {
        return popupsLiveData;
    }

    public void loadCommunityJoined(int communityId) {
        CommunityApi.get().isJoined(communityId)
                .subscribe(new BaseRspObserver<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean value) {
                        communityJoinedLiveData.publish(value);
                    }
                });
    }

    /**
     * Chains three steps: the repository fetches the base status, the camp name call adds campName
     * and productType for that status's product, and CampHomeUtils fills the rest and picks the
     * focus exercise from exerciseId. Only in onNext are the course and currentItem set, before
     * super.onNext passes the status to the observer bound to statusLiveData.
     */
    public void loadStatus(CampItem campItem, long exerciseId) {
        CampRankApi rankService = RetrofitFactory.getInstance(1).create(CampApi.getHost(), CampRankApi.class);
        statusRepository.fetchStatus(campItem.getTikuPrefix(), campItem.getCampId())
                .flatMap(status ->
                        CampApi.get().getCampName(campItem.getTikuPrefix(), status.getProductId())
                                .map((TrampNameBean bean) -> {
                                    status.campName = bean.extremeCourseName;
                                    status.productType = bean.productType;
                                    return status;
                                }))
                .flatMap(status -> {
                    CampHomeUtils.fillStatus(rankService, statusRepository, status, campItem.getTikuPrefix());
                    status.setFocusExerciseId(
                            CampHomeUtils.findFocusExerciseId(status, exerciseId), exerciseId);
                    return Observable.just(status);
                })
                .subscribe(new ResultObserver<CampHomeStatus>(statusLiveData) {
                    @Override
                    public void onNext(CampHomeStatus value) {
                        // The course id comes from the item's purchase class type, falling back to
                        // this view model's courseId when there is none or it is 0; e.g. a type
                        // with course 0 and courseId 17 gives 17.
                        int courseId = campItem.getCurrPurchaseClassType() != null ?
                                campItem.getCurrPurchaseClassType().getCourseId() : TrainingCampHomeViewModel.this.courseId;
                        courseId = courseId != 0 ? courseId : TrainingCampHomeViewModel.this.courseId;
                        value.setCourse(campItem.getTikuPrefix(), courseId);
                        currentItem = campItem;
                        value.setCampItem(campItem);
                        super.onNext(value);
                    }
                });
    }

    /**
     * Fetches egg content for the egg's product and exercise under the current item's prefix, or
     * under coursePrefix before any status.
     */
    public void loadEggContent(CampHomeStatus.CampEgg statusEgg, ObservableResult<CampEggContent> liveData) {
        CampRankApi rankService = RetrofitFactory.getInstance(1).create(CampApi.getHost(), CampRankApi.class);
        long exerciseId = statusEgg.getCampExercise().getExerciseId();
        int productId = statusEgg.getProductId();
        final String prefix = currentItem != null ? currentItem.getTikuPrefix() : coursePrefix;
        rankService.getEggContent(prefix, productId, exerciseId)
                .flatMap(content -> {
                    // Unless the egg's status is 2, the claim call runs with execute inside the
                    // flatMap, so content is published only after it returns.
                    if (statusEgg.getStatus() != 2) {
                        rankService.claimEgg(prefix, productId, exerciseId).execute();
                    }
                    return Observable.just(content);
                })
                .subscribe(new BaseApiObserver<CampEggContent>() {
                    @Override
                    public void onSuccess(@NonNull CampEggContent value) {
                        liveData.publish(value);
                    }
                });
    }
}
