package com.vallenix.android.business.vip;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.MemberManager;

/** The user's member type in a course, fetched again on request (after buying membership). */
public class MemberViewModel extends ViewModel {
    private final MutableLiveData<String> memberType = new MutableLiveData<>();
    private final MutableLiveData<Throwable> memberTypeError = new MutableLiveData<>();

    public void refreshMemberStatus(String tiCourse) {
        MemberManager.getInstance().fetchMemberType(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberType::setValue, memberTypeError::setValue);
    }

    public LiveData<String> getMemberType() {
        return memberType;
    }

    public LiveData<Throwable> getMemberTypeError() {
        return memberTypeError;
    }
}
