package com.vallenix.android.module.zixi.buy;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.home.ZixiBriefInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import io.reactivex.Observable;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SaleHistoryProvider;

/**
 * The premium study room's sale centre (guides of the biz "primestudyroom"); buying goes to the
 * study room's pay screen, and "my study rooms" opens a bought room's home.
 */
@Route(value = {"/studyroom/buy", "/sale/guide/center/primestudyroom"}, priority = 1)
public class ZixiSaleCenterActivity extends SaleCentersActivity {

    @Override
    public void loadGuideCenter(String bizName, long selectedGuideId, RspObserver<GuideCenter> observer) {
        super.loadGuideCenter("primestudyroom", selectedGuideId, observer);
    }

    @Override
    public void showSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String payUrl) {
        super.showSaleGuides(saleGuides, TextUtils.isEmpty(tiCourse)
                ? "/studyroom/pay" : String.format("/studyroom/pay?tiCourse=%s", tiCourse));
    }

    @Override
    public SaleHistoryProvider<ZixiBriefInfo> getHistoryProvider() {
        return new SaleHistoryProvider<ZixiBriefInfo>() {
            @NonNull
            @Override
            public Observable<List<ZixiBriefInfo>> loadItems() {
                return ZixiKeApi.create().getZixiList(tiCourse).map(BaseRsp::getData);
            }

            @Override
            public String getItemTitle(ZixiBriefInfo item) {
                return item.getTitle();
            }

            @Override
            public void onItemClick(FbActivity activity, ZixiBriefInfo item) {
                // CLEAR_TOP reuses a room home already in the task.
                Router.getInstance().open(activity, new RouteRequest.Builder().path("/studyroom/home")
                        .param("tiCourse", tiCourse).param("roomId", item.getId())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).build());
            }

            @Override
            public String getTitle() {
                return "我的自习室";
            }
        };
    }
}
