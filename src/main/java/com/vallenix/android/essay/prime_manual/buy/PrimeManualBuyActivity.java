/*
 * Sale page for the manual-review product, built on the shared sale-center screen. It sets a fixed
 * guide type, a QA page URL and a pay route that can carry the source request parameter. It also
 * shows the history entry, which opens a selection dialog and routes to the home page with the
 * chosen id.
 */
package com.vallenix.android.essay.prime_manual.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import unnamed.ViewHelper;
import com.vallenix.android.servant.R;
import unnamed.ManualSelectDialog;
import unnamed.RouteRequest;
import unnamed.Router;

public class PrimeManualBuyActivity extends SaleCentersActivity {

    @RequestParam
    private String source;

    @Override
    public String getQaUrl() {
        // Inserts the inherited tiCourse value into the prefix query parameter with %s.
        return String.format("https://www.exam-app.example/depot/qa-center/index.html?type=rgpg&prefix=%s", tiCourse);
    }

    @Override
    public void showHistory() {
        // The dialog is built from keCourse. The id it passes back through the callback goes to
        // openHome.
        new ManualSelectDialog(this, keCourse, tab -> openHome(tab), -1, false).show();
    }

    private void openHome(long quiz) {
        Router.getInstance().open(
            getActivity(),
            new RouteRequest.RouteRequestBuilder().uri("/shenlun/prime_manual/home")
        .addParam("id", quiz).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have set up the content view, because
        // findViewById needs it.
        new ViewHelper(findViewById(R.id.content)).setVisibility(R.id.history, View.VISIBLE)
            .setVisibility(R.id.history_icon, View.VISIBLE);
    }

    @Override
    public void loadGuideCenter(String type, long goodsId, RspObserver<GuideCenter> requester) {
        // Ignores the type argument and always requests the "primeshenlunmanualreview" guides.
        super.loadGuideCenter("primeshenlunmanualreview", goodsId, requester);
    }

    @Override
    public void renderSaleGuides(List<GuideCenter.SaleGuide> guides, String payUrl) {
        // The incoming payUrl is replaced. With source "abc", the route is
        // "/shenlun/prime_manual/pay?source=abc", and with an empty or null source, it is the bare
        // pay path.
        if (TextUtils.isEmpty(source)) {
            super.renderSaleGuides(guides, "/shenlun/prime_manual/pay");
        } else {
            super.renderSaleGuides(guides, String.format("/shenlun/prime_manual/pay?source=%s", source));
        }

    }
}
