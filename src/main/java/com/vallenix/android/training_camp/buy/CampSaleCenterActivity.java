/*
 * Training camp sale center: it lists sale guides in a pager, with a CampContentSPUFragment per
 * guide, and offers a history list of the user's own camps. Loading the guide center first creates
 * the CampTrialViewModel and starts loading trial info. Every guide's pay URL points at the
 * /trainingCamp/pay route. On back press, if buy was never clicked, trial info is non-empty and
 * trials are enabled, it runs a trial path instead of leaving. The trial path is fetchSaleGuide,
 * then findSelectedGuide, then showContentSPU. That opens a trial purchase flow that never
 * intercepts and whose callback, addCampProduct, enrolls the user and opens the camp home page.
 */
package com.vallenix.android.training_camp.buy;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.business.salecenter.ContentSPUViewModel;
import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.FullGuideCenter;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.buy.trial.CampTrialViewModel;
import com.vallenix.android.training_camp.home.CampItem;

import java.util.List;

import unnamed.EventLogger;
import unnamed.BuyCheckLogic;
import unnamed.SaleHistoryProvider;
import unnamed.GuideBuilder;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.SaleGuideViewModel;
import unnamed.TrialPurchaseFlow;
import unnamed.TrainingCampApi;
import unnamed.UserSession;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

@Route(value = {
        "/{tiCourse}/trainingCamp/buy",
        "/sale/guide/center/shuati"
}, priority = 1)
public class CampSaleCenterActivity extends SaleCentersActivity {

    // Also filled from a "from" parameter; used in the pay URL and passed on when opening a camp
    // from the history list.
    @RequestParam(alternate = {"from"})
    public String source;
    // Created in loadGuideCenter, so it is null until then and onBackPressed checks for that.
    public CampTrialViewModel trialViewModel;

    @Override
    public Fragment createGuideFragment(final GuideCenter.SaleGuide guide, final String source, final String payUrl) {
        return CampContentSPUFragment.create(guide, source, payUrl, bizName);
    }

    @Override
    public SaleHistoryProvider<CampItem> getHistoryProvider() {
        return new SaleHistoryProvider<CampItem>() {
            @Override
            @NonNull
            public Observable<List<CampItem>> loadItems() {
                // Loads the user's camps for this activity's tiCourse and unwraps the response
                // data into the item list.
                return TrainingCampApi.getInstance()
                        .getMyCamp(tiCourse)
                        .map(BaseRsp::getData);
            }

            @Override
            public String getItemTitle(CampItem item) {
                return item.getClassName();
            }

            @Override
            public void onItemClick(FbActivity activity, CampItem item) {
                EventLogger.logClick(10013248L);
                RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
                // The route uses the item's own prefix, not this activity's tiCourse; a prefix
                // "abc" gives "/abc/trainingCamp/home".
                routeRequestBuilder.uri(String.format("/%s/trainingCamp/home", item.getTikuPrefix()));
                routeRequestBuilder.addParam("campId", item.getCampId());
                routeRequestBuilder.addParam("source", source);
                routeRequestBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Router.getInstance().open(CampSaleCenterActivity.this.getBaseActivity(), routeRequestBuilder.build());
            }

            @Override
            public String getTitle() {
                return "我的特训营";
            }
        };
    }

    @Override
    public void loadGuideCenter(String tiCourse, long appId, final RspObserver<GuideCenter> observer) {
        // Only the local parameter is overwritten, so super loads with "shuati", while the view
        // model factory below still receives the activity's tiCourse field.
        tiCourse = "shuati";
        // A quizId field of 0 falls back to the session's quiz id.
        int quizId = this.quizId == 0 ? UserSession.getInstance().getQuizId() : this.quizId;
        trialViewModel = new ViewModelProvider(this, new CampTrialViewModel.Factory(this.tiCourse, quizId)).get(CampTrialViewModel.class);
        // Trial info starts loading before the guide center itself, so it can be ready when back
        // is pressed.
        trialViewModel.loadTrialInfo();
        super.loadGuideCenter(tiCourse, appId, observer);
    }


    @Override
    public void onResume() {
        super.onResume();
        GuideBuilder builder = new GuideBuilder(this);
        builder.showOver(findViewById(R.id.history_icon));
    }

    @Override
    public void showSaleGuides(List<GuideCenter.SaleGuide> allGuides, String payUrl) {
        if (TextUtils.isEmpty(source)) {
            // The incoming payUrl is ignored. With tiCourse "shuati" and source "x", the URL
            // becomes "/trainingCamp/pay?source=x&tiCourse=shuati", matching CampPayActivity's
            // request parameters.
            super.showSaleGuides(allGuides, String.format("/trainingCamp/pay?tiCourse=%s", tiCourse));
        } else {
            super.showSaleGuides(allGuides, String.format("/trainingCamp/pay?source=%s&tiCourse=%s", source, tiCourse));
        }
    }

    public final void fetchSaleGuide() {
        // The progress dialog is dismissed in both onFailed and onSuccess.
        getDialogManager().showProgress(getBaseActivity(), "");
        // The simple guide list is fetched first, reduced to the guide matching the pager's
        // current page, and then that guide's full data is fetched by id.
        TrainingCampApi.getInstance().getSimpleGuide(bizName, centerId, selectedGuideId, tiCourse, quizId)
                .map(r -> findSelectedGuide(r.getData().getSaleGuides()))
                .flatMap(l -> TrainingCampApi
                        .getInstance()
                        .getSaleGuide(l.getId()))
                .subscribe(new BaseRspObserver<FullGuideCenter.SaleGuide>(this) {
                    @Override
                    public void onFailed(int type, Throwable e) {
                        getDialogManager().dismissProgress();
                        // Calls the base class directly so that failing here leaves the screen
                        // instead of re-entering this class's trial check.
                        CampSaleCenterActivity.super.onBackPressed();
                    }

                    @Override
                    public void onSuccess(@NonNull FullGuideCenter.SaleGuide saleGuide) {
                        getDialogManager().dismissProgress();
                        showContentSPU(saleGuide);
                    }
                });
    }

    public final void addCampProduct(ContentSPUDetail detail) {
        Product content = detail.getChosenContent();
        // Enrolls in the trial using the chosen product's id and content type.
        TrainingCampApi.getInstance().addTrialShuati(content.getProductId(), content.getContentType()).subscribe(new BaseRspObserver<Boolean>(CampSaleCenterActivity.this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Progress is shown on subscription and dismissed in onFinish.
                getDialogManager().showProgress(CampSaleCenterActivity.this.getBaseActivity(), "");
            }

            @Override
            public void onSuccess(@NonNull Boolean ret) {
                // On true, it opens the camp home page with quizId and FLAG_ACTIVITY_CLEAR_TOP,
                // then closes this screen; on false, it only shows a toast and stays.
                if (ret) { // 报班成功 跳转到首页
                    RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
                    routeRequestBuilder.uri(String.format("/%s/trainingCamp/home", tiCourse));
                    routeRequestBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    routeRequestBuilder.addParam("quizId", quizId);
                    Router.getInstance().open(CampSaleCenterActivity.this.getBaseActivity(), routeRequestBuilder.build());
                    finish();
                } else {
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getDialogManager().dismissProgress();
            }
        });
    }

    // It matches the pager's current guide in the fresh list by id. With pager guides [A id 1, B
    // id 2] on page 1, and a fresh list [C id 3, B id 2], the result is B. The pager then moves to
    // B's pager position, 1. If no id matches, index stays 0 on either side. An empty guides list
    // makes get(0) throw.
    public final GuideCenter.SaleGuide findSelectedGuide(List<GuideCenter.SaleGuide> guides) {
        PagerAdapter adapter = viewPager.getAdapter();

        if (!(adapter instanceof SaleCentersActivity.GuidePagerAdapter)) {
            // Without the guide pager adapter, the first guide is used and the pager is left as it
            // is.
            return guides.get(0);
        }

        SaleCentersActivity.GuidePagerAdapter orientationAdapter = (SaleCentersActivity.GuidePagerAdapter) adapter;
        List<GuideCenter.SaleGuide> saleGuides = orientationAdapter.getGuides();
        GuideCenter.SaleGuide selectedGuide = saleGuides.get(viewPager.getCurrentItem());

        int index = 0;
        for (int i = 0; i < guides.size(); i++) {
            if (guides.get(i).getId() == selectedGuide.getId()) {
                index = i;
                break;
            }
        }
        GuideCenter.SaleGuide result = guides.get(index);

        index = 0;
        for (int i = 0; i < saleGuides.size(); i++) {
            if (saleGuides.get(i).getId() == result.getId()) {
                index = i;
                break;
            }
        }
        viewPager.setCurrentItem(index);
        return result;
    }

    public final void showContentSPU(FullGuideCenter.SaleGuide guide) {

        PagerAdapter adapter = viewPager.getAdapter();
        // Without the guide pager adapter there is no page fragment to attach the flow to, so it
        // falls back to a normal back.
        if (!(adapter instanceof SaleCentersActivity.GuidePagerAdapter)) {
            super.onBackPressed();
            return;
        }
        Fragment currentFragment = ((SaleCentersActivity.GuidePagerAdapter) adapter).getFragment(viewPager.getCurrentItem());
        // Both view models are scoped to the current page fragment, so the flow shares state with
        // that page's buy flow.
        ContentSPUViewModel contentSPUViewModel = new ViewModelProvider(currentFragment).get(ContentSPUViewModel.class);

        final SaleGuideViewModel saleGuideViewModel = new ViewModelProvider(currentFragment).get(SaleGuideViewModel.class);
        saleGuideViewModel.setContentSPUViewModel(contentSPUViewModel);
        saleGuideViewModel.setSaleGuide(guide);

        // A check that never intercepts, so the trial flow always reaches addCampProduct once a
        // product is chosen.
        final BuyCheckLogic check = new BuyCheckLogic(null, null) {
            @Override
            public boolean isIntercepted(ContentSPUDetail detail) {
                return false;
            }

            @Override
            public void intercept(FbActivity activity) {

            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }
        };
        TrialPurchaseFlow.prepare();
        TrialPurchaseFlow.prepareContent();
        TrialPurchaseFlow.prepareTrial();
        // The second listener is null and the loaded trial info is passed in; the view model is
        // non-null here because onBackPressed checked it.
        new TrialPurchaseFlow(this, getDialogManager(), saleGuideViewModel, bizName,
                CampSaleCenterActivity.this::addCampProduct, null, trialViewModel.getTrialInfo()).show(check, currentFragment);
    }

    @Override
    public void onBackPressed() {
        // Any of these ends in a normal back: buy was clicked (set by CampContentSPUFragment),
        // trial info is empty, or trials are disabled.
        if (trialViewModel != null && !trialViewModel.isBuyClicked()
                && !TextUtils.isEmpty(trialViewModel.getTrialInfo())
                && TrialPurchaseFlow.isTrialEnabled()) {
            fetchSaleGuide();
        } else {
            super.onBackPressed();
        }
    }
}
