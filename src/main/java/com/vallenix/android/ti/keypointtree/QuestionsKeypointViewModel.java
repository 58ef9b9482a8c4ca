/*
 * Holds the keypoint screen's state in observable values and loads the keypoint list from
 * KeypointApi for one course and filter. The toggles flip a value between two states. changeOrder
 * and toggleRecentWeek also reload, so each request uses the current order and last-week state.
 * Loaded lists are saved to KeypointsCache and posted to keypointsLiveData, which the fragment
 * draws.
 */
package com.vallenix.android.ti.keypointtree;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.util.List;

import unnamed.BackgroundSchedulers;
import unnamed.BaseViewModel;
import unnamed.CacheTime;
import unnamed.KeypointApi;
import unnamed.KeypointsCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableResult;

public class QuestionsKeypointViewModel extends BaseViewModel {

    /**
     * Not seeded in the constructor; changeOrder must set it before loadKeypoints reads it.
     */
    public final ObservableResult<String> orderLiveData = new ObservableResult<>();
    public final ObservableResult<List<QKeypoint>> keypointsLiveData = new ObservableResult<>();
    public final ObservableResult<Boolean> editModeLiveData = new ObservableResult<>();
    public final ObservableResult<Boolean> selectAllLiveData = new ObservableResult<>();
    public final ObservableResult<Boolean> errorOrderSelectedLiveData = new ObservableResult<>();
    public final ObservableResult<Integer> recentWeekLiveData = new ObservableResult<>();
    public final ObservableResult<Integer> orderTypeLiveData = new ObservableResult<>();

    public final String tiCourse;
    public final ListCategoriesApi.Filter filter;

    public QuestionsKeypointViewModel(String tiCourse, ListCategoriesApi.Filter filter) {
        this.tiCourse = tiCourse;
        this.filter = filter;

        // Seeds the boolean and integer values, so callers that unbox getValue() before any change
        // get false or 0 instead of null.
        editModeLiveData.setValue(false);
        selectAllLiveData.setValue(false);
        errorOrderSelectedLiveData.setValue(false);
        recentWeekLiveData.setValue(0);
        orderTypeLiveData.setValue(0);
    }

    public boolean isErrorOrderSelected() {
        return errorOrderSelectedLiveData.getValue();
    }

    /**
     * Passing true forces CacheTime.REFRESH, as the fragment does for request code 222. Passing
     * false accepts CacheTime.of(60L). The request runs on the background io scheduler, and its
     * result is handled on the main thread.
     */
    public void loadKeypoints(boolean open) {
        CacheTime cacheTime = open ? CacheTime.REFRESH : CacheTime.of(60L);

        KeypointApi.create(tiCourse)
            .listKeypoints(tiCourse, KeypointApi.getFilterParam(filter), recentWeekLiveData.getValue(),
                orderLiveData.getValue(), KeypointApi.getExtraParam(tiCourse, filter),
                cacheTime)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<List<QKeypoint>>() {
                @Override
                public void onSuccess(List<QKeypoint> keypointTrees) {
                    // The list is stored in KeypointsCache before it is posted to observers.
                    KeypointsCache.save(keypointTrees);
                    keypointsLiveData.postValue(keypointTrees);
                }
            });
    }

    public void setSelectAll(boolean selectAll) {
        selectAllLiveData.postValue(selectAll);
    }

    public void selectErrorOrder() {
        errorOrderSelectedLiveData.setValue(true);
    }

    public void changeOrder(String order) {
       orderLiveData.setValue(order);
       loadKeypoints(false);
    }

    public void toggleSelectAll() {
        // Negates the current value and posts the result rather than setting it directly.
        selectAllLiveData.postValue(!selectAllLiveData.getValue());
    }

    public void toggleOrderType() {
        // Flips 1 to 0; any other value, including 0, becomes 1.
        if (orderTypeLiveData.getValue() == 1) {
            orderTypeLiveData.setValue(0);
        } else {
            orderTypeLiveData.setValue(1);
        }
    }

    public void toggleEditMode() {
       editModeLiveData.postValue(!editModeLiveData.getValue());
    }

    public void toggleRecentWeek() {
        // Same flip as toggleOrderType, followed by a reload that uses the new state.
        if (recentWeekLiveData.getValue() == 1) {
            recentWeekLiveData.setValue(0);
        } else {
            recentWeekLiveData.setValue(1);
        }
        loadKeypoints(false);
    }
}
