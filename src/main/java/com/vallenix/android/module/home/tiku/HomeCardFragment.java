/*
 * Hosts the home card page, a RecyclerView showing the keypoints and menu rows of one Card.
 * onActivityCreated wires the list from the Card in the arguments through a view controller, a
 * menu footer and a presenter. The host then pushes cards through updateCard, which refreshes the
 * list, header and menu, requests popup info while the page is shown and loads flag items. onHide
 * cancels the pending popup request and releases the view controller, and two course broadcasts
 * make the presenter reload.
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

import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;
import com.vallenix.android.module.home.tiku.flag.FlagApi;
import com.vallenix.android.module.home.tiku.flag.FlagItem;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.fragment.dialog.CourseSelectFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdvertShowCheck;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CardEventListener;
import unnamed.CardPresenter;
import unnamed.CardViewController;
import unnamed.CardWidget;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.EventLogger;
import unnamed.HomeTabs;
import unnamed.KeypointConverter;
import com.vallenix.android.home.ti.menu.MenuRouter;
import unnamed.MenuPresenter;
import unnamed.NewCardPrecondition;
import unnamed.PageVisibilityListener;
import unnamed.PopupManager;

/**
 * 卡片列表主页
 */
public class HomeCardFragment extends BaseFragment implements
        BroadcastConfig.BroadcastCallback, PageVisibilityListener {
    @BindView(R.id.ti_home_tree_view)
    RecyclerView treeView;

    private MenuPresenter footer;
    private CardPresenter treeAdapter;
    private CardViewController treeBinder;
    private MenuRouter menuHandler = new MenuRouter();
    private Disposable requestDisposable;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_card_fragment, container,
                false);
    }

    /**
     * Set by onShow and cleared by onHide. updateCard loads adverts only while this is
     * true.
     */
    boolean resumed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        treeView.setNestedScrollingEnabled(true);

        // The arguments must hold a Card under its class name as key; with no arguments at all,
        // getArguments() returns null and this line throws.
        Card card = getArguments().getParcelable(Card.class.getName());
        CardEventListener menuListener = new CardEventListener() {
            @Override
            public void onMenuItemClicked(View v, MenuInfo.MenuItem item, Card card) {
                // A menu tap is routed and logged by the shared MenuRouter, then tracked as a
                // home.nav click with the item name under icon.
                menuHandler.handleMenuItem(getFbActivity(), item, card);
                menuHandler.logMenuClick(card, item, false);

                Map<String, Object> extra = new HashMap<>();
                extra.put("icon", item.name);
                EventLogger.getInstance().trackClick(v, "home.nav", extra);
            }

            @Override
            public void onSelectCourseClicked(Card card, View anchor) {
                // With no courses there is nothing to choose, so no dialog opens and no event is
                // logged; otherwise the dialog gets the course list and the current course index.
                if (CollectionUtils.isEmpty(card.courseList)) {
                    return;
                }

                int index = card.getCurrentCourse();
                dialogManager.show(CourseSelectFragment.class,
                        CourseSelectFragment.createArguments(card.courseList, index));
                EventLogger.logEvent(10012501L, new Object[0]);
            }
        };
        // The parent fragment must implement HomeTabs.Callback, or this cast throws
        // ClassCastException.
        treeBinder = new CardViewController(getFbActivity(),
                (HomeTabs.Callback) getParentFragment(), treeView);
        // The menu rows sit below the keypoints of the list.
        footer = new MenuPresenter(getFbActivity());
        // Each time the keypoints are shown, the card is rebound and a new widget binds it.
        KeypointConverter dataSource = KeypointConverter.create(getFbActivity(), card, treeView, footer,
                isRequested -> bindCard(card, isRequested));
        treeAdapter = new CardPresenter(this, dataSource, menuListener);
    }

    private void bindCard(Card card, Boolean isRequested) {
        treeBinder.bind(card);
        new CardWidget(getFbActivity(), null).bind(card);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume goes through onShow, so resumed is set both on resume and when the page is
        // shown.
        onShow();
    }

    @Override
    public void onShow() {
        resumed = true;
    }

    @Override
    public void onHide() {
        resumed = false;

        // Disposes a popup request still in flight, if any, so it is not left running while the
        // page is hidden.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // Null when the page is hidden before onActivityCreated has run.
        if (treeBinder != null) {
            treeBinder.release();
        }
    }

    public void updateCard(final Card card,
                           final NewCardPrecondition dialogRule,
                           final AdvertShowCheck advertRule) {
        // Cards pushed before onActivityCreated are dropped, because the presenter does not exist
        // yet.
        if (treeAdapter == null) {
            return;
        }

        treeAdapter.setCard(card);
        hideLoading();
        notifyTikuHome(card);

        footer.setMenuInfo(card.getCurrentCoursePrefix(), card.menuInfo);

        if (resumed) {
            // An earlier request still running is disposed before the new one replaces it, so only
            // the latest card's request stays active.
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }

            // When popup info arrives, checkAdvert decides with the card and rules captured from
            // this call.
            requestDisposable = PopupManager.getInstance().request(this,
                    card.getCurrentCoursePrefix(),
                    card.getQuizId(),
                    advertDialogInfo -> checkAdvert(advertRule, card, dialogRule, advertDialogInfo));
        }

        // Flag items are fetched on every update, shown or not, and handed to the presenter with
        // the card they were requested for.
        FlagApi.create().getFlagItems(card.getCurrentCoursePrefix())
                .subscribe(new RspObserver<FlagItem.FlagItemRsp>(this) {
                    @Override
                    public void onSuccess(FlagItem.FlagItemRsp data) {
                        applyFlagItems(data);
                    }

                    public void applyFlagItems(FlagItem.FlagItemRsp itemRsp) {
                        treeAdapter.setFlagItems(card, itemRsp.getFlagItems());
                    }
                });
    }

    private static Boolean checkAdvert(AdvertShowCheck advertRule,
                                       Card card,
                                       NewCardPrecondition dialogRule,
                                       AdvertDialogInfo info) {
        // True when either rule accepts; with short-circuit evaluation dialogRule is asked only
        // when advertRule returns false.
        return advertRule.check(card, info) || dialogRule.check(card, info);
    }

    private void hideLoading() {
        // getView() is null before the view exists or after it is destroyed, and the loading views
        // are then left alone.
        if (getView() == null) {
            return;
        }

        TextView loadingText = getView().findViewById(R.id.loading_text);
        loadingText.setVisibility(View.GONE);
        loadingText.setOnClickListener(null);
        getView().findViewById(R.id.loading_progress).setVisibility(
                View.GONE);
    }

    /**
     * Swaps the spinner for a tappable retry text; the progress goes INVISIBLE rather than GONE so
     * it keeps its layout space. A tap shows it again, sets the loading text and runs retry, and
     * hideLoading later removes the listener.
     */
    void showRetry(Runnable retry) {
        if (getView() == null) {
            return;
        }

        TextView loadingText = getView().findViewById(R.id.loading_text);
        loadingText.setVisibility(View.VISIBLE);
        View loadingProgress = getView().findViewById(R.id.loading_progress);

        loadingText.setOnClickListener(v -> {
            onRetryClick(loadingProgress, loadingText, retry, v);
        });

        loadingText.setText(com.vallenix.android.im.R.string.click_retry_network_request);
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    private static void onRetryClick(View progress,
                                     TextView loadingText,
                                     Runnable retry,
                                     View clickedView) {
        progress.setVisibility(View.VISIBLE);
        loadingText.setText(com.vallenix.android.module.home.R.string.loading);
        retry.run();
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    private void notifyTikuHome(Card card) {
        // Only a TikuHomeFragment parent gets the header update; any other parent is skipped.
        if (getParentFragment() instanceof TikuHomeFragment) {
            ((TikuHomeFragment) getParentFragment()).updateHeader(card);
        }
    }

    @Override
    public boolean isTopLevelPage() {
        return true;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Cancelling course selection and changing course both make the presenter reload with
        // true.
        return super.onCreateBroadcastConfig()
                .register("home.course.select.cancel",
                        this::onCourseSelectCancel)
                .register("course.changed", this::onCourseChanged);
    }

    private void onCourseSelectCancel(Intent intent) {
        // Null until onActivityCreated builds the presenter, so a broadcast arriving earlier is
        // ignored.
        if (treeAdapter != null) {
            treeAdapter.reload(true);
        }
    }

    private void onCourseChanged(Intent intent) {
        if (treeAdapter != null) {
            treeAdapter.reload(true);
        }
    }
}
