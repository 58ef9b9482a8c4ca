/*
 * A sale center for the "primelecture" product, reachable on two routes. It supplies a
 * purchase-history provider that pages through all lectures for tiCourse, titles items by lecture
 * title, and opens the course home on click. Guide data is always requested with the fixed product
 * type and saleGuideId from the route. The default pay URL is replaced with the /jingpinban/pay
 * route, so buying continues in JPBPayActivity with tiCourse and, when present, source.
 */
package com.vallenix.android.module.jingpinban.buy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.SaleHistoryProvider;
import unnamed.PrimeLectureApi;
import unnamed.Router;
import io.reactivex.Observable;

@Route(priority = 1, value = {"/jingpinban/buy", "/sale/guide/center/primelecture"})
public class JPBSaleCenterActivity extends SaleCentersActivity {

    @RequestParam
    public int saleGuideId;
    @RequestParam
    public String source;

    @Override
    public SaleHistoryProvider<PrimeLectureItem> getHistoryProvider() {
        return new SaleHistoryProvider<PrimeLectureItem>() {
            @NonNull
            @Override
            public Observable<List<PrimeLectureItem>> loadItems() {
                // blockingFirst blocks whichever thread subscribes until every page is fetched. An
                // exception thrown inside reaches the subscriber as onError.
                return Observable.create(emitter -> {
                    List<PrimeLectureItem> itemList = new LinkedList<>();
                    // 分页拉取全部精品班，每页10条
                    for (int i = 0; ; i++) {
                        // Page i covers offset 10*i with limit 10: page 0 is items 0–9, page 1 is
                        // items 10–19.
                        BaseRsp<List<PrimeLectureItem>> rsp = PrimeLectureApi.getInstance().listLectures(tiCourse, 10 * i, 10).blockingFirst();
                        List<PrimeLectureItem> items = rsp.getData();
                        if (CollectionUtils.isEmpty(items)) {
                            break;
                        }
                        itemList.addAll(items);
                        // Stops on a short page or once the total is reached. With total 23, pages
                        // of 10, 10 and 3 are fetched and the short third page ends the loop.
                        if (items.size() < 10 || rsp.getTotal() <= itemList.size()) {
                            break;
                        }
                    }
                    // Emits a single list of every item; it is empty if the first page returns
                    // nothing.
                    emitter.onNext(itemList);
                    emitter.onComplete();
                });
            }

            @Override
            public String getItemTitle(PrimeLectureItem primePlanItem) {
                return primePlanItem.getTitle();
            }

            @Override
            public void onItemClick(FbActivity activity, PrimeLectureItem primeLectureItem) {
                // The home request uses the item's own id and online flag, with source fixed to
                // "salehistory" rather than this screen's source.
                Router.getInstance().open(activity, RouterUtils.buildJingpinbanHomeRequest(tiCourse, primeLectureItem.getId(),
                        primeLectureItem.isOnline(), "salehistory"));
            }

            @Override
            public String getTitle() {
                return "我的精品班";
            }
        };
    }

    @Override
    public void loadGuideCenter(String productType, long saleOrderId, RspObserver<GuideCenter> observer) {
        // The incoming productType and saleOrderId are ignored; saleGuideId is widened from int to
        // long.
        super.loadGuideCenter("primelecture", saleGuideId, observer);
    }

    @Override
    public void showSaleGuides(List<GuideCenter.SaleGuide> guideList, String defaultPayUrl) {
        // The supplied defaultPayUrl is replaced. With tiCourse "x" and source "y" the URL is
        // "/jingpinban/pay?source=y&tiCourse=x"; an empty source drops that parameter.
        if (TextUtils.isEmpty(source)) {
            super.showSaleGuides(guideList, String.format("/jingpinban/pay?tiCourse=%s", tiCourse));
        } else {
            super.showSaleGuides(guideList, String.format("/jingpinban/pay?source=%s&tiCourse=%s", source, tiCourse));
        }

    }
}
