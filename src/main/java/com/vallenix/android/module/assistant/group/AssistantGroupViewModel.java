/*
 * Holds the home screen's three LiveData streams and the requests that fill them. loadSubjects
 * fills the subject list, and selectSubject records the selection and loads that subject's home
 * info. loadProvinces returns the province list and caches it after its first successful load. A
 * home-info reply for a subject that is no longer selected is ignored, so a slow response cannot
 * overwrite data for a newer selection.
 */
package com.vallenix.android.module.assistant.group;

import androidx.annotation.NonNull;

import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.Collections;
import java.util.List;

import unnamed.AssistantApi;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.Observable;

public class AssistantGroupViewModel extends ViewModel {

    public final MutableLiveData<List<AssistantGroupSubject>> subjectsData = new MutableLiveData<>();
    public final MutableLiveData<GroupHomeInfo> homeInfoData = new MutableLiveData<>();
    public final MutableLiveData<AssistantGroupSubject> selectedSubjectData = new MutableLiveData<>();

    /**
     * Stays null until the first province response is mapped. After that, loadProvinces emits this
     * cached list through Observable.just without a request.
     */
    public List<Province> provinces;

    public MutableLiveData<AssistantGroupSubject> getSelectedSubjectData() {
        return selectedSubjectData;
    }

    public MutableLiveData<GroupHomeInfo> getHomeInfoData() {
        return homeInfoData;
    }

    public Observable<List<Province>> loadProvinces() {
        if (provinces != null) {
            return Observable.just(provinces);
        }
        return AssistantApi.getInstance().getProvinces()
                .map(rsp -> {
                    provinces = rsp.getData();
                    return rsp.getData();
                });
    }

    public MutableLiveData<List<AssistantGroupSubject>> getSubjectsData() {
        return subjectsData;
    }

    public void selectSubject(final AssistantGroupSubject subject) {
        // Compared by reference. Passing the instance already selected sends no request and leaves
        // homeInfoData unchanged.
        if (selectedSubjectData.getValue() == subject) {
            return;
        }
        selectedSubjectData.setValue(subject);
        AssistantApi.getInstance().getHomeInfo(subject.getId()).subscribe(new BaseRspObserver<GroupHomeInfo>() {
            @Override
            public void onFailed(int code, Throwable e) {
                super.onFailed(code, e);
                // A failure clears home info only while this subject is still the selected one.
                if (selectedSubjectData.getValue() == subject) {
                    homeInfoData.setValue(null);
                }
            }

            @Override
            public void onSuccess(@NonNull GroupHomeInfo groupHomeInfo) {
                if (selectedSubjectData.getValue() == subject) {
                    // Attaches the subject so getSubjectName works, because the transient field is
                    // not filled from JSON.
                    groupHomeInfo.setSubject(subject);
                    homeInfoData.setValue(groupHomeInfo);
                }
            }
        });
    }

    public void loadSubjects() {
        AssistantApi.getInstance().getSubjects().subscribe(new BaseRspObserver<List<AssistantGroupSubject>>() {
            @Override
            public void onFailed(int code, Throwable e) {
                super.onFailed(code, e);
                // A failure publishes an empty list, which the activity handles the same way as a
                // response with no subjects.
                subjectsData.setValue(Collections.emptyList());
            }

            @Override
            public void onSuccess(@NonNull List<AssistantGroupSubject> assistantGroupSubjects) {
                subjectsData.setValue(assistantGroupSubjects);
            }
        });
    }
}
