package com.vallenix.android.module.interview_jams.buy;

import androidx.annotation.NonNull;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.interview_jams.data.UserInterviewJam;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;

import java.util.List;

import io.reactivex.Observable;
import unnamed.InterviewApiFactory;
import unnamed.InterviewEnterHelper;
import unnamed.SaleHistoryProvider;

/**
 * The mock interview's sale centre (written from its route, as the other sale centres): the guides of
 * the biz "interviewjam", bought through the sale centre's pay screen; "my mock interviews" opens
 * one of the user's interviews where it stands.
 */
public class JAMSaleCenterActivity extends SaleCentersActivity {

    @Override
    public void loadGuideCenter(String bizName, long selectedGuideId, RspObserver<GuideCenter> observer) {
        super.loadGuideCenter("interviewjam", selectedGuideId, observer);
    }

    @Override
    public SaleHistoryProvider<UserInterviewJam> getHistoryProvider() {
        return new SaleHistoryProvider<UserInterviewJam>() {
            @NonNull
            @Override
            public Observable<List<UserInterviewJam>> loadItems() {
                return InterviewApiFactory.create().getMyJams().map(BaseRsp::getData);
            }

            @Override
            public String getItemTitle(UserInterviewJam item) {
                return item.title;
            }

            @Override
            public void onItemClick(FbActivity activity, UserInterviewJam item) {
                InterviewEnterHelper.enter(activity, tiCourse, item.id, item.jamId, false);
            }

            @Override
            public String getTitle() {
                return "我的模拟面试";
            }
        };
    }
}
