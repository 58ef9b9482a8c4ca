/*
 * Hosts the home page list. onActivityCreated builds the card view controller, menu presenter and
 * card presenter around the RecyclerView, using the Card passed in the fragment arguments. After
 * that setup, loadCard pushes a card into the presenters, hides the loading indicator, updates the
 * parent header, requests popups while the page is shown, and fetches flag items. onShow and
 * onHide track visibility in resumed; hiding also cancels a pending popup request and releases the
 * card view. A course change or a cancelled course selection makes the card presenter reload.
 */
package com.vallenix.android.module.home.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;
import com.vallenix.android.module.home.tiku.flag.FlagApi;
import com.vallenix.android.module.home.tiku.flag.FlagItem;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.fragment.dialog.CourseSelectFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdvertShowCheck;
import unnamed.EventLogger;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CardEventListener;
import unnamed.CardPresenter;
import unnamed.CardViewController;
import unnamed.CardWidget;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.HomeTabs;
import unnamed.KeypointConverter;
import com.vallenix.android.home.ti.menu.MenuRouter;
import unnamed.MenuPresenter;
import unnamed.NewCardPrecondition;
import unnamed.PageVisibilityListener;
import unnamed.PopupManager;

public class HomePageFragment extends FbFragment
        implements BroadcastConfig.BroadcastCallback, PageVisibilityListener {

    @BindView(R.id.ti_home_recycler_view)
    RecyclerView recyclerView;

    private CardViewController cardView;
    private MenuRouter menuHandler;
    private MenuPresenter menuPresenter;
    private CardPresenter cardPresenter;
    private Disposable loadDisposable;
    /**
     * True between onShow and onHide. It gates the popup request in loadCard.
     */
    boolean resumed;

    public HomePageFragment() {
        menuHandler = new MenuRouter();
        resumed = false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.home_page_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Requires arguments to have been set, with the default card stored under the Card class
        // name.
        Card defaultCard = getArguments().getParcelable(Card.class.getName());
        CardEventListener presenterEvent = new CardEventListener() {
            // Routes the tapped menu item, logs it, and tracks the click under "home.nav" with the
            // item's name as "icon".
            @Override
            public void onMenuItemClicked(View view, MenuInfo.MenuItem menuItem, Card card) {
                menuHandler.handleMenuItem(getFbActivity(), menuItem, card);
                menuHandler.logMenuClick(card, menuItem, false);
                Map<String, Object> extraData = new HashMap<>();
                extraData.put("icon", menuItem.name);
                EventLogger.getInstance().trackClick(view, "home.nav", extraData);
            }

            @Override
            public void onSelectCourseClicked(Card card, View view) {
                // No course picker is shown when the card has no courses.
                if (CollectionUtils.isEmpty(card.courseList)) {
                    return;
                }
                int currentCourse = card.getCurrentCourse();
                dialogManager.show(CourseSelectFragment.class,
                        CourseSelectFragment.createArguments(card.courseList, currentCourse));
                EventLogger.log(10012501L, new Object[0]);
            }
        };
        // The parent fragment must implement HomeTabs.Callback, or this cast throws.
        cardView = new CardViewController(getFbActivity(), (HomeTabs.Callback) getParentFragment(), recyclerView);
        menuPresenter = new MenuPresenter(getFbActivity());
        // The converter's callback rebinds the card views with the argument card whenever it
        // fires.
        cardPresenter = new CardPresenter(this, KeypointConverter.create(getFbActivity(), defaultCard, recyclerView, menuPresenter, refresh -> {
            refreshCardViews(defaultCard, refresh);
        }), presenterEvent);
    }

    /**
     * Binds the same card to the controller and to a newly created CardWidget.
     */
    private void refreshCardViews(Card defaultCard, Boolean sync) {
        cardView.bind(defaultCard);
        new CardWidget(getFbActivity(), null).bind(defaultCard);
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onShow() {
        resumed = true;
    }

    /**
     * Disposing the pending popup request stops a popup from being shown after the page is hidden.
     */
    @Override
    public void onHide() {
        resumed = false;
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (cardView != null) {
            cardView.release();
        }
    }

    /**
     * Does nothing until onActivityCreated has created cardPresenter. The flag items are fetched
     * whether or not the page is shown.
     */
    public void loadCard(Card defaultCard, NewCardPrecondition newCardPrecondition, AdvertShowCheck showAdvertCheck) {
        if (cardPresenter != null) {
            cardPresenter.setCard(defaultCard);
            hideLoading();
            notifyParent(defaultCard);
            menuPresenter.setMenuInfo(defaultCard.getCurrentCoursePrefix(), defaultCard.menuInfo);
            if (resumed) {
                // Any earlier popup request is disposed first, so at most one is pending at a
                // time.
                if (loadDisposable != null && !loadDisposable.isDisposed()) {
                    loadDisposable.dispose();
                }
                loadDisposable = PopupManager.getInstance().request(this, defaultCard.getCurrentCoursePrefix(), defaultCard.getQuizId(),
                        performPoup -> shouldShowAdvert(showAdvertCheck, defaultCard, newCardPrecondition, performPoup));
            }
            FlagApi.create().getFlagItems(defaultCard.getCurrentCoursePrefix())
                    .subscribe(new RspObserver(this) {
                        @Override
                        public void onSuccess(Object flags) {
                            handleFlagItems((FlagItem.FlagItemRsp) flags);
                        }

                        public void handleFlagItems(FlagItem.FlagItemRsp flagItemRsp) {
                            cardPresenter.setFlagItems(defaultCard, flagItemRsp.getFlagItems());
                        }
                    });
        }
    }

    /**
     * newCardPrecondition is consulted only when showAdvertCheck returns false.
     */
    private static Boolean shouldShowAdvert(
            AdvertShowCheck showAdvertCheck,
            Card defaultCard,
            NewCardPrecondition newCardPrecondition,
            AdvertDialogInfo advertDialogInfo
    ) {
        return showAdvertCheck.check(defaultCard, advertDialogInfo)
                || newCardPrecondition.check(defaultCard, advertDialogInfo);
    }

    /**
     * Also removes the retry click listener that showLoadError installed.
     */
    private void hideLoading() {
        if (getView() == null) {
            return;
        }
        View tvLoading = getView().findViewById(R.id.loading_text);
        tvLoading.setVisibility(View.GONE);
        tvLoading.setOnClickListener(null);
        getView().findViewById(R.id.loading_progress).setVisibility(View.GONE);
    }

    void showLoadError(Runnable runnable) {
        if (getView() == null) {
            return;
        }
        TextView tvLoading = (TextView) getView().findViewById(R.id.loading_text);
        tvLoading.setVisibility(View.VISIBLE);
        View progressBar = getView().findViewById(R.id.loading_progress);
        tvLoading.setOnClickListener(v -> {
            retryLoad(progressBar, tvLoading, runnable, v);
        });

        tvLoading.setText(com.vallenix.android.im.R.string.click_retry_network_request);
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the progress bar and loading text, then runs the retry. The text stays visible until
     * hideLoading hides it again.
     */
    private static void retryLoad(View view, TextView loading, Runnable r, View v) {
        view.setVisibility(View.VISIBLE);
        loading.setText(com.vallenix.android.module.home.R.string.loading);
        r.run();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only a TikuHomeFragment parent is told to update its header.
     */
    private void notifyParent(Card defaultCard) {
        if (getParentFragment() instanceof TikuHomeFragment) {
            ((TikuHomeFragment) getParentFragment()).updateHeader(defaultCard);
        }
    }

    @Override
    public boolean isTopLevelPage() {
        return true;
    }

    /**
     * Both broadcasts trigger the same forced reload of the card presenter.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("home.course.select.cancel", intent -> onCourseSelectCancel(intent))
                .register("course.changed", intent -> onCourseChanged(intent));
    }

    private void onCourseSelectCancel(Intent intent) {
        if (cardPresenter != null) {
            cardPresenter.reload(true);
        }
    }

    private void onCourseChanged(Intent intent) {
        if (cardPresenter != null) {
            cardPresenter.reload(true);
        }
    }
}
