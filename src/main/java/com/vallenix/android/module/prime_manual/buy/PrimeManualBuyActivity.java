/*
 * Sale-center page for the prime manual review product, reached through either of two route
 * patterns. It supplies the course-specific pieces of the inherited sale-center flow: a help page
 * URL, a history provider that loads the user's manuals for the course and opens one on tap, a
 * fixed guide-center type, and a pay route that carries the optional source parameter forward.
 * Every route and request built here depends on the shared tiCourse value, which this class reads
 * but does not declare.
 */
package com.vallenix.android.module.prime_manual.buy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.prime_manual.buy.UserManual;
import com.vallenix.android.module.prime_manual.api.PrimeManualKeApi;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrimeManualHistoryEvents;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SaleHistoryProvider;
import io.reactivex.Observable;

@Route(priority = 1, value = {"/{tiCourse}/prime_manual/buy", "/sale/guide/center/primeshenlunmanualreview"})
public class PrimeManualBuyActivity extends SaleCentersActivity {

    // Optional query parameter filled in by the router; when present it is forwarded to the pay
    // page.
    @RequestParam
    public String source;

    @Override
    public String getQaUrl() {
        return String.format("https://www.edu.example/depot/qa-center/index.html?type=rgpg&prefix=%s", tiCourse);
    }

    @Override
    public SaleHistoryProvider<UserManual> getHistoryProvider() {
        return new SaleHistoryProvider<UserManual>() {

            @NonNull
            @Override
            public Observable<List<UserManual>> loadItems() {
                return PrimeManualKeApi.getInstance().getUserPrimeManuals(tiCourse).map(res -> {
                    // A response with null data becomes an empty list, so the history view never
                    // receives null.
                    return res.getData() != null ? res.getData() : new ArrayList<>();
                });
            }

            @Override
            public String getItemTitle(UserManual primeManualHistoryItem) {
                return primeManualHistoryItem.getManualReview().getTitle();
            }

            @Override
            public void onItemClick(FbActivity fbActivity, UserManual item) {
                PrimeManualHistoryEvents.onItemClick();
                Router router = Router.getInstance();
                PrimeManualBuyActivity.this.getBaseActivity();
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                // Opens the home page for the tapped manual and passes its id as the id parameter.
                builder.uri(String.format("/%s/prime_manual/home", tiCourse));
                builder.addParam("id", item.getId());
                router.open(PrimeManualBuyActivity.this, builder.build());
            }

            @Override
            public String getTitle() {
                return "我的精品人工批改";
            }
        };
    }

    @Override
    public void loadGuideCenter(String type, long startTime, RspObserver<GuideCenter> observer) {
        // this page always loads the manual review guide center
        super.loadGuideCenter("primeshenlunmanualreview", startTime, observer);
    }

    @Override
    public void showSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String payRoute) {
        // The payRoute argument is ignored because the route is always rebuilt here. With tiCourse
        // xyz and source banner the route is /xyz/prime_manual/pay?source=banner. A null or empty
        // source drops the query.
        if (TextUtils.isEmpty(source)) {
            super.showSaleGuides(saleGuides, String.format("/%s/prime_manual/pay", tiCourse));
        } else {
            super.showSaleGuides(saleGuides, String.format("/%s/prime_manual/pay?source=%s", tiCourse, source));
        }
    }

}
