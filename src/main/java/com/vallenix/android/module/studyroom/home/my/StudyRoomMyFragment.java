/*
 * Shows the user's study-room places, the remaining minutes at one selected place, and the cards
 * bought there in a two-tab pager. When the view is created it wires clicks and the pager, and
 * then loadMySites fetches the places, switches between the content and empty groups, and loads
 * the first place. Choosing another place in the list dialog calls loadRemainTime, which fetches
 * the minutes and both card lists together. The sites list and the lazily built dialog are shared
 * state that a reload replaces.
 */
package com.vallenix.android.module.studyroom.home.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.api.StudyRoomApi;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.module.studyroom.home.data.MySiteInfo;
import com.vallenix.android.module.studyroom.home.data.SiteDetail;
import com.vallenix.android.module.studyroom.home.sitelist.SiteListDialog;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardPagerAdapter;
import unnamed.CollectionUtils;
import unnamed.Router;
import io.reactivex.Observable;

public class StudyRoomMyFragment extends FbFragment {

    @BindView
    TextView place;
    @BindView
    TextView remainTime;
    @BindView
    TextView reserve;
    @BindView
    TabLayout myCardTab;
    @BindView
    ViewPager2 myCardPager;
    @BindView
    TextView noData;
    @BindView
    View moreData;

    @BindView
    Group contentGroup;
    @BindView
    Group noDataGroup;

    private CardPagerAdapter pagerAdapter;

    private SiteListDialog siteListDialog;

    /**
     * Places from the last successful load. This is null until then and stays unchanged when a
     * later load fails or returns no places.
     */
    private List<SiteDetail> sites;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.studyroom_my_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired before loading, so the pager adapter exists by the time loadRemainTime
        // hands it card lists.
        initViews();
        loadMySites();
    }

    private void initViews() {
        place.setOnClickListener(this::onPlaceClick);

        pagerAdapter = new CardPagerAdapter();
        myCardPager.setAdapter(pagerAdapter);
        // The mediator labels tabs through setTabTitle, so the tab order must match the order of
        // the card lists built in zipResults.
        new TabLayoutMediator(myCardTab, myCardPager, true, StudyRoomMyFragment::setTabTitle)
                .attach();

        reserve.setOnClickListener(this::onReserveClick);
        moreData.setOnClickListener(this::onMoreDataClick);
    }

    private void onPlaceClick(View v) {
        // With no places loaded, the click is only tracked and no dialog is shown.
        if (CollectionUtils.isEmpty(sites)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dialog is built with the list as it is at that time, and again after the list
        // reloads. Picking a place calls loadRemainTime for that place.
        if (siteListDialog == null) {
            siteListDialog = new SiteListDialog(requireContext(), getDialogManager(),
                    null,
                    sites,
                    this::loadRemainTime);
        }

        siteListDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void setTabTitle(TabLayout.Tab tab, int index) {
        // Index 0 is the first card list from zipResults, the times cards. Any other index gets
        // the second label, which belongs to the period cards.
        if (index == 0) {
            tab.setText("次卡");
        } else {
            tab.setText("期卡");
        }
    }

    private void onReserveClick(View view) {
        openMiniApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMoreDataClick(View view) {
        openMiniApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    void loadMySites() {
        StudyRoomApi.getInstance()
                .mySiteList()
                .subscribe(new ApiObserverNew<BaseRsp<MySiteInfo>>() {
                    @Override
                    public void onSuccess(BaseRsp<MySiteInfo> mySiteInfoBaseRsp) {
                        if (mySiteInfoBaseRsp.getData() != null && CollectionUtils.isNotEmpty(mySiteInfoBaseRsp.getData().getPlaces())) {
                            sites = mySiteInfoBaseRsp.getData().getPlaces();
                            siteListDialog = null;
                            contentGroup.setVisibility(View.VISIBLE);
                            noDataGroup.setVisibility(View.GONE);
                            // The first place is selected by default; the non-empty check above
                            // guarantees that index 0 exists.
                            SiteDetail siteDetail = sites.get(0);
                            loadRemainTime(siteDetail);
                        } else {
                            // Missing data and an empty place list both lead to the empty state,
                            // and sites keeps its previous value.
                            contentGroup.setVisibility(View.GONE);
                            noDataGroup.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contentGroup.setVisibility(View.GONE);
                        noDataGroup.setVisibility(View.VISIBLE);
                        // The error message replaces the empty-state text, so a failure and an
                        // empty result share one layout.
                        noData.setText(e.getMessage());
                    }
                });
    }

    void loadRemainTime(SiteDetail siteDetail) {
        // The place name is shown at once, before the remaining time and cards arrive.
        place.setText(siteDetail.getPlaceName());
        StudyRoomApi studyRoomApi = StudyRoomApi.getInstance();
        // zip waits for all three requests and emits once with their results combined. If any one
        // fails, the observer's onError runs and nothing is shown.
        Observable.zip(studyRoomApi.theRestMinutesOf(siteDetail.getPlaceId()),
                studyRoomApi.purchaseTimesCardOf(siteDetail.getPlaceId()),
                studyRoomApi.purchasePeriodCardOf(siteDetail.getPlaceId()),
                StudyRoomMyFragment::zipResults)
                .subscribe(new ApiObserverNew<RemainCards>() {
                    @Override
                    public void onSuccess(RemainCards remainCards) {
                        remainTime.setText(remainCards.remainMinutes + "分钟");
                        pagerAdapter.setCardLists(remainCards.cardLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Combines the three responses into one value: the minutes count plus a list of the two card
     * lists in fixed order, times cards at index 0 and period cards at index 1, which matches
     * setTabTitle.
     */
    private static RemainCards zipResults(BaseRsp<Long> minutes,
                                          BaseRsp<List<GoodsData.PurchaseTimesCard>> timesCards,
                                          BaseRsp<List<GoodsData.PurchaseCard>> periodCards) throws Exception {
        List<List<? extends GoodsData>> list = new ArrayList<>();
        list.add(timesCards.getData());
        list.add(periodCards.getData());
        return new RemainCards(minutes.getData(), list);
    }

    /**
     * Public entry point that reloads the places, which also clears the dialog and loads the first
     * place again.
     */
    public void refresh() {
        loadMySites();
    }

    private void openMiniApp() {
        String url = "/wechat/miniapp?originId=gh_placeholder&href=pages%2fnew-index%2fnew-index";
        Router.getInstance().route(this, url);
    }

    /**
     * Holds the combined zip result: the minutes remaining and the card lists in tab order.
     */
    static class RemainCards {
        long remainMinutes;
        List<List<? extends GoodsData>> cardLists;

        public RemainCards(long remainMinutes, List<List<? extends GoodsData>> cardLists) {
            this.remainMinutes = remainMinutes;
            this.cardLists = cardLists;
        }
    }
}
