package com.vallenix.android.module.home.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdvertRepository;
import unnamed.AdvertRule;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CardContainer;
import unnamed.CardDataSource;
import unnamed.CardFooter;
import unnamed.CardListFactory;
import unnamed.CardLoader;
import unnamed.CardMenuListener;
import unnamed.CardSectionBinder;
import unnamed.CardTreeAdapter;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DialogRule;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.LifecycleListener;
import unnamed.MenuHandler;
import unnamed.ViewUtils2;

/**
 * 卡片列表主页
 */
public class HomeCardFragment extends BaseFragment implements
        BroadcastConfig.BroadcastCallback, LifecycleListener {
    /**
     * Bound from R.id.ti_home_tree_view by HomeCardFragment_ViewBinding.
     */
    @BindView
    PinnedSectionTreeViewList treeView;

    private CardFooter footer;
    private CardTreeAdapter treeAdapter;
    private CardSectionBinder treeBinder;
    private MenuHandler menuHandler = new MenuHandler();
    private Disposable requestDisposable;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_card_fragment, container,
                false);
    }

    /**
     * Set by onPageShow and cleared by onPageHide. updateCard loads adverts only while this is
     * true.
     */
    boolean resumed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils2.setNestedScrollingEnabled(treeView, true);

        // Arguments must carry a Card keyed by Card's class name.
        Card card = getArguments().getParcelable(Card.class.getName());
        CardMenuListener menuListener = new CardMenuListener() {
            @Override
            public void onMenuItemClick(View v, MenuInfo.MenuItem item, Card card) {
                menuHandler.handleClick(getFbActivity(), item, card);
                // State is updated with false only after the click has been handled.
                menuHandler.updateState(card, item, false);

                Map<String, Object> extra = new HashMap<>();
                extra.put("icon", item.name);
                EventTracker.getInstance().trackClick(v, "home.nav", extra);
            }

            @Override
            public void onCourseSwitchClick(Card card, View anchor) {
                // With no course list the switch does nothing: no dialog opens and no event is
                // logged.
                if (CollectionUtils.isEmpty(card.courseList)) {
                    return;
                }

                int index = card.getCurrentCourse();
                dialogManager.show(CourseSelectFragment.class,
                        CourseSelectFragment.newArguments(card.courseList, index));
                EventLogger.logEvent(10012501L, new Object[0]);
            }
        };
        // The parent fragment must implement CardContainer.Host, or this cast throws
        // ClassCastException.
        treeBinder = new CardSectionBinder(getFbActivity(),
                (CardContainer.Host) getParentFragment(), treeView);
        // Each time the data source calls back, the card is rebound and a new CardLoader loads it.
        CardDataSource dataSource = CardListFactory.create(getFbActivity(), card, treeView,
                isRequested -> bindCard(card, isRequested));
        treeAdapter = new CardTreeAdapter(this, dataSource, treeView,
                menuListener);

        footer = new CardFooter(getFbActivity());
        treeView.addFooterView(footer.getFooterView());
    }

    private void bindCard(Card card, Boolean isRequested) {
        treeBinder.bind(card);
        new CardLoader(getFbActivity(), null).load(card);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume goes through onPageShow, so resumed is set both on resume and when the page is
        // shown.
        onPageShow();
    }

    @Override
    public void onPageShow() {
        resumed = true;
    }

    @Override
    public void onPageHide() {
        // Hiding the page cancels any pending advert request and releases the binder. treeBinder
        // is null until onActivityCreated runs.
        resumed = false;

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (treeBinder != null) {
            treeBinder.release();
        }
    }

    public void updateCard(final Card card,
                           final DialogRule dialogRule,
                           final AdvertRule advertRule) {
        // treeAdapter and footer are both set in onActivityCreated. Before that this call is a
        // no-op and the card is dropped.
        if (treeAdapter == null) {
            return;
        }

        treeAdapter.setCard(card);
        hideLoading();
        notifyTikuHome(card);

        footer.bind(card.getCurrentCoursePrefix(), card.menuInfo);

        // Any earlier advert request is disposed first, so only the callback for the latest card
        // runs.
        if (resumed) {
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }

            requestDisposable = AdvertRepository.getInstance().load(this,
                    card.getCurrentCoursePrefix(),
                    card.getQuizId(),
                    advertDialogInfo -> checkAdvert(advertRule, card, dialogRule, advertDialogInfo));
        }

        // Flag items are fetched on every update, whether or not the page is resumed.
        FlagApi.getInstance().getFlagItems(card.getCurrentCoursePrefix())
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

    private static Boolean checkAdvert(AdvertRule advertRule,
                                       Card card,
                                       DialogRule dialogRule,
                                       AdvertDialogInfo info) {
        // Short-circuit: the dialog rule is tried only when the advert rule does not show, so at
        // most one of them shows.
        return advertRule.tryShow(card, info) || dialogRule.tryShow(card, info);
    }

    private void hideLoading() {
        // With no view, created or already destroyed, there is nothing to hide.
        if (getView() == null) {
            return;
        }

        TextView loadingText = getView().findViewById(R.id.loading_text);
        loadingText.setVisibility(View.GONE);
        // The listener is cleared so a tap on the hidden text cannot start a retry.
        loadingText.setOnClickListener(null);
        getView().findViewById(R.id.loading_progress).setVisibility(
                View.GONE);
    }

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
        // INVISIBLE keeps the progress view's layout space while only the retry text shows.
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    private static void onRetryClick(View progress,
                                     TextView loadingText,
                                     Runnable retry,
                                     View clickedView) {
        // Progress and loading text are set before retry runs, so a retry that finishes at once
        // can still hide them through hideLoading.
        progress.setVisibility(View.VISIBLE);
        loadingText.setText(com.vallenix.android.module.home.R.string.loading);
        retry.run();
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    private void notifyTikuHome(Card card) {
        // Only a TikuHomeFragment parent is told the card has loaded.
        if (getParentFragment() instanceof TikuHomeFragment) {
            ((TikuHomeFragment) getParentFragment()).onCardLoaded(card);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both broadcasts force a refresh. Before onActivityCreated the handlers do nothing
        // because treeAdapter is null.
        return super.onCreateBroadcastConfig()
                .register("home.course.select.cancel",
                        this::onCourseSelectCancel)
                .register("course.changed", this::onCourseChanged);
    }

    private void onCourseSelectCancel(Intent intent) {
        if (treeAdapter != null) {
            treeAdapter.refresh(true);
        }
    }

    private void onCourseChanged(Intent intent) {
        if (treeAdapter != null) {
            treeAdapter.refresh(true);
        }
    }
}
