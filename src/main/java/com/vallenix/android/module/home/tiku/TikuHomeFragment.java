/*
 * Shows the home screen as a tabbed pager with one Card per favorite quiz. In onActivityCreated it
 * sets up the app bar helper and page tracker, links the tabs to the pager and builds the cards.
 * Selecting a tab or resuming the page calls refreshCard and then loadCard, which asks
 * CardViewModel to fetch the card. The loaded card goes to the current HomePageFragment, or that
 * page shows a retry error. Broadcasts rebuild the cards, switch the course or pause the page. The
 * adapter, appBarHelper and pageTracker are shared by lifecycle and broadcast paths, and the
 * adapter null checks cover calls made before the first loadCards.
 */
package com.vallenix.android.module.home.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppBarHelper;
import unnamed.BannerHelper;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.module.home.tiku.cardloader.CardViewModel;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ClickLogger;
import unnamed.EventLogger;
import unnamed.CollectionUtils;
import unnamed.CourseManager;
import unnamed.CourseSetNavigator;
import unnamed.FavoriteQuizManager;
import unnamed.LocalConfig;
import unnamed.ToastUtils;
import unnamed.PageStatistics;
import unnamed.PropertyTracker;
import unnamed.Router;
import unnamed.TabPageChangeListener;
import unnamed.HomeTabs;
import unnamed.PageNameProvider;
import unnamed.PageVisibilityListener;

public class TikuHomeFragment extends BaseFragment implements HomeTabs.Callback, PageNameProvider {
    /**
     * Created by the first loadCards and reused afterwards; loadCards replaces its card list
     * rather than creating a new adapter.
     */
    private CardPagerAdapter adapter;
    private AppBarHelper appBarHelper;
    private PageTracker pageTracker;

    /**
     * The three view fields are filled by TikuHomeFragment_ViewBinding.
     */
    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout tabLayout;
    @BindView
    TextView title;


    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tiku_home_fragment, container, false);
        rootView.findViewById(com.vallenix.android.module.home.R.id.add).setOnClickListener(v -> {
            openSubjectSelect();
            EventLogger.logEvent(10010402L);
            EventLogger.getInstance().trackClick(rootView.findViewById(com.vallenix.android.module.home.R.id.add), "practice.add");
            ClickLogger.getInstance().log("fb_add_quiz_click");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The more menu gets the current page's Card as a parcelable, keyed by the Card class
        // name.
        View.OnClickListener onMoreClick = v -> {
            Bundle bundle = new Bundle();
            CardPagerAdapter pagerAdapter = (CardPagerAdapter) viewPager.getAdapter();
            bundle.putParcelable(Card.class.getName(), pagerAdapter.getCard(viewPager.getCurrentItem()));
            getFbActivity().getDialogManager().showFragment(HomeMoreMenuFragment.class, bundle);
            // getCard can return null, so the event is logged without the exam category when there
            // is no card.
            Card card = adapter.getCard(tabLayout.getSelectedTabPosition());
            if (card == null) {
                EventLogger.logEvent(10010300L);
            } else {
                EventLogger.logEvent(10010300L, "目标考试类别", card.genCardTitle());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        rootView.findViewById(R.id.more).setOnClickListener(onMoreClick);
        rootView.findViewById(R.id.home_tab_layout_more).setOnClickListener(onMoreClick);

        // Without a card only the click is logged; course set navigation needs the card's prefix
        // and course list.
        View.OnClickListener onSearchClick = v -> {
            Card card = adapter.getCard(tabLayout.getSelectedTabPosition());
            if (card == null) {
                EventLogger.logEvent(10010200L);
            } else {
                EventLogger.logEvent(10010200L, "目标考试类别", card.genCardTitle());
            }

            if (card != null) {
                CourseSetNavigator.open(card.getCourseSetPrefix(),
                        getActivity(), card.courseList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        // The toolbar and the tab bar each have a search and a more view, and each pair shares one
        // listener.
        rootView.findViewById(R.id.search).setOnClickListener(onSearchClick);
        rootView.findViewById(R.id.home_tab_layout_search).setOnClickListener(onSearchClick);
        ((AppBarLayout) rootView.findViewById(R.id.appbar_layout)).addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        AppBarLayout appBarLayout = (AppBarLayout) getView().findViewById(R.id.appbar_layout);
        // appBarHelper and pageTracker are created before the tab listener and loadCards, because
        // loadCard uses both.
        appBarHelper = new AppBarHelper((BaseActivity) getFbActivity(), appBarLayout);
        appBarHelper.setup();

        pageTracker = new PageTracker(getFbActivity());
        // The pager has no adapter yet at this point; loadCards attaches it below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab positions map to adapter indexes because the tabs are generated from the
                // pager's pages.
                CardPagerAdapter cardAdapter = (CardPagerAdapter) viewPager.getAdapter();
                Card card = cardAdapter.getCard(tab.getPosition());
                // Passing true makes onCardLoaded log a top tab click once the load succeeds.
                refreshCard(card, true);
                EventLogger.getInstance().trackClick(tab.getView(), "home.practice");
                EventLogger.logEvent(10010400L);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // do nothing
            }
        });
        loadCards();
        checkTabLayoutReady();

        PageStatistics.logPageView("home_ti_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this makes resumePage run only when the fragment is both
        // resumed and visible.
        if (!isHidden()) {
            resumePage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePage();
        } else if (isResumed()) {
            resumePage();
        }
    }

    /**
     * Does nothing until the adapter exists. It pauses the tracker and tells the current page
     * fragment that it is hidden.
     */
    private void pausePage() {
        if (adapter == null) {
            return;
        }
        pageTracker.pause();
        Fragment fragment = adapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof PageVisibilityListener) {
            ((PageVisibilityListener) fragment).onHide();
        }
    }

    /**
     * Does nothing until the adapter exists. It mirrors pausePage and then refreshes the current
     * card, unless the course set changed and the cards were rebuilt instead.
     */
    private void resumePage() {
        if (adapter == null) {
            return;
        }
        pageTracker.resume();
        Fragment fragment = adapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof PageVisibilityListener) {
            ((PageVisibilityListener) fragment).onShow();
        }
        // 此题库发生变化时，不需要刷新当前的card
        if (refreshIfCourseChanged()) {
            return;
        }

        if (adapter != null) {
            refreshCard(adapter.getCard(viewPager.getCurrentItem()), false);
        }
    }

    /**
     * 如果课程set发生变化， 刷新卡片
     */
    private boolean refreshIfCourseChanged() {
        // The count check keeps getCard in range, e.g. with no cards the count is 0 and the
        // current item is 0, so the method returns false.
        if (adapter == null || viewPager == null || adapter.getCount() <= viewPager.getCurrentItem()) {
            return false;
        }
        Card card = adapter.getCard(viewPager.getCurrentItem());
        // When the prefixes differ, loadCards rebuilds every card, and returning true stops
        // resumePage from refreshing a stale card.
        if (TextUtils.equals(card.getCourseSetPrefix(), CourseManager.getInstance().getCourseSetPrefix())) {
            return false;
        }
        loadCards();
        return true;
    }

    private void checkTabLayoutReady() {
        if (tabLayout == null) {
        }
    }

    /**
     * Picks the page to show. It is the last card whose course set id and quiz id both match the
     * saved ones, where a card with no quiz counts as 0, and it defaults to 0. E.g. favorites
     * A(set 1, no quiz) and B(set 2, quiz 5) with saved set 2 and quiz 5 select index 1.
     */
    private void loadCards() {
        int courseSetId = CourseManager.getInstance().getCourseSetId();
        int quizId = LocalConfig.getInstance().getQuizId();
        int index = 0;
        List<FavoriteQuiz> favoriteQuizzes = FavoriteQuizManager.getInstance().getFavoriteQuizzes();
        List<Card> cards = new ArrayList<>();
        if (favoriteQuizzes != null) {
            for (int i = 0; i < favoriteQuizzes.size(); ++i) {
                FavoriteQuiz favoriteQuiz = favoriteQuizzes.get(i);
                Card card = new Card();
                card.favoriteQuiz = favoriteQuiz;
                cards.add(card);
                int quiz = favoriteQuiz.getQuiz() != null ? favoriteQuiz.getQuiz().getId() : 0;
                if (card.getCourseSetId() == courseSetId && quizId == quiz) {
                    index = i;
                }
            }
        }

        // The page change listener is added only on creation, so repeated loads do not stack
        // listeners.
        if (adapter == null) {
            adapter = new CardPagerAdapter(getActivity(), getChildFragmentManager(), cards);

            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabPageChangeListener(viewPager));
        } else {
            adapter.setCards(cards);
            adapter.refresh();
        }

        viewPager.setCurrentItem(index);
        // With no cards the title shows the empty prompt and subject selection opens at once.
        if (CollectionUtils.isEmpty(cards)) {
            showEmptyView();
            openSubjectSelect();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addReceiver("favorite.quiz.list.changed", intent -> onFavoriteQuizChanged(intent)
                )
                .addReceiver("course.changed", intent -> onCourseChanged(intent))
                .addReceiver("home.tab.click", intent -> onHomeTabClick(intent));
    }

    private void onFavoriteQuizChanged(Intent intent) {
        loadCards();
    }

    /**
     * Ignored while not resumed. COURSE_ID defaults to -1, and a switch happens only when the
     * current card is on a different course; the switch is posted to the UI thread.
     */
    private void onCourseChanged(Intent intent) {
        if (!isResumed()) {
            return;
        }
        final int courseId = intent.getIntExtra("COURSE_ID", -1);
        final Card card = adapter.getCard(viewPager.getCurrentItem());
        if (getActivity() != null && card != null && card.getCurrentCourse() != courseId) {
            getActivity().runOnUiThread(() -> switchToCard(card, courseId));
        }
    }

    private void switchToCard(Card card, int newCourseId) {
        loadCard(card, newCourseId, false);
    }

    /**
     * Index 0 leaves this page running. Any other index, including the -1 default when the extra
     * is missing, pauses it if it is showing.
     */
    private void onHomeTabClick(Intent intent) {
        int index = intent.getIntExtra("home.tab.index", -1);
        if (index != 0 && !isHidden()) {
            pausePage();
        }
    }

    /**
     * Resolves the course id from CourseManager using the card's course set id and its quiz id (0
     * without a quiz), loads the card, then records tracking properties. Cards without a favorite
     * quiz or course set are skipped.
     */
    void refreshCard(Card card, boolean switchTab) {
        if (card == null || card.favoriteQuiz == null
                || card.favoriteQuiz.getCourseSet() == null) {
            return;
        }
        FavoriteQuiz favoriteQuiz = card.favoriteQuiz;
        int courseId = CourseManager.getInstance().getCourseId(
                favoriteQuiz.getCourseSet().getId(),
                favoriteQuiz.getQuiz() == null ? 0 : favoriteQuiz.getQuiz().getId());
        loadCard(card, courseId, switchTab);
        PropertyTracker.setProperty(this, "courseSet", card.getCourseSetPrefix());
        PropertyTracker.setProperty(this, "quiz_id", Integer.valueOf(card.getQuizId()));
        PropertyTracker.setProperty(this, "course", card.getCurrentCoursePrefix());
        if (favoriteQuiz.getCourseSet() != null && favoriteQuiz.getCourseSet().isMultiCourse()) {
            EventLogger.logEvent(10012500L);
        }
    }

    /**
     * Does nothing once the fragment is detached. ViewModelProvider(this) returns the same
     * CardViewModel for this fragment on every call.
     */
    private void loadCard(Card card, int courseId, boolean switchTab) {
        if (card == null || card.favoriteQuiz == null || !isAdded()) {
            return;
        }
        CardViewModel viewModel = new ViewModelProvider(this).get(CardViewModel.class);
        // Progress appears only when the course changes or the card's info was never loaded, so
        // refreshing an already loaded card stays silent. The callbacks still dismiss the progress
        // either way.
        if (card.getCurrentCourse() != courseId || !card.infoLoaded) {
            getDialogManager().showProgress(getActivity(), getString(com.vallenix.android.module.home.R.string.progress_loading));
        }

        // Header and tracking are bound to the card before the asynchronous load finishes.
        appBarHelper.bindCard(card);
        pageTracker.trackCard(card);

        viewModel.loadCard(card, courseId, card1 -> onCardLoaded(switchTab, card1),
                throwable -> onCardLoadFailed(card, switchTab, throwable));
    }

    /**
     * Delivers the card to the page at the current pager position, which is assumed to be the page
     * of the loaded card. It returns true as the callback result.
     */
    private Boolean onCardLoaded(boolean switchTab, Card card) {
        getDialogManager().dismissProgress();
        if (adapter != null) {
            Fragment fragment = adapter.getFragmentAt(viewPager.getCurrentItem());
            if (fragment instanceof HomePageFragment) {
                ((HomePageFragment) fragment).loadCard(card, appBarHelper, pageTracker);
            }
        }
        if (switchTab) {
            trackTopTabClick();
        }

        return true;
    }

    /**
     * The retry shown on the page goes through refreshCard, so the course id is resolved again on
     * each retry.
     */
    private Boolean onCardLoadFailed(Card card, boolean switchTab, Throwable throwable) {
        getDialogManager().dismissProgress();
        ToastUtils.show(com.vallenix.android.module.home.R.string.tip_load_failed_network_error);
        if (adapter != null) {
            Fragment fragment = adapter.getFragmentAt(viewPager.getCurrentItem());
            if (fragment instanceof HomePageFragment) {
                ((HomePageFragment) fragment).showLoadError(() -> reloadCard(card, switchTab));
            }
        }
        return true;
    }

    private void reloadCard(Card card, boolean switchTab) {
        refreshCard(card, switchTab);
    }

    private static void trackTopTabClick() {
        ClickLogger.getInstance().getEventLogger().log("fb_toptab_click");
    }

    /**
     * Applies only when the card is the same instance as the current page's card and it has a
     * banner string. This stops a background page from overwriting the visible header.
     */
    public void updateHeader(Card card) {
        CardPagerAdapter adapter = (CardPagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        Card currentCard = adapter.getCard(viewPager.getCurrentItem());
        if (card != currentCard) {
            return;
        }
        if (card.banner == null || card.banner.getBannerString() == null) {
            return;
        }
        // The title becomes a banner link, and search is shown only when the card's menu says it
        // is searchable.
        title.setText(BannerHelper.getBannerTitle(card.banner));
        title.setOnClickListener(v -> onBannerClicked(card, v));
        pageTracker.trackBanner(card);
        updateSearchVisibility(card.menuInfo != null && card.menuInfo.searchable());
    }

    private void onBannerClicked(Card card, View v) {
        BannerHelper.openBanner(TikuHomeFragment.this, card.banner);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateSearchVisibility(boolean visible) {
        if (getView() == null) {
            return;
        }
        // INVISIBLE keeps the search icons' layout space, so the toolbar does not shift when they
        // toggle.
        getView().findViewById(R.id.search).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        getView().findViewById(R.id.home_tab_layout_search).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private static void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /** No exam followed yet: the title asks the user to add one. */
    private void showEmptyView() {
        title.setText(com.vallenix.android.servant.R.string.home_no_favorite_quiz);
    }

    private void openSubjectSelect() {
        // gotoHome=false is passed as a query parameter on the subject selection route.
        Router.getInstance().open(TikuHomeFragment.this,
                "/subject/select?gotoHome=false");
    }
}
