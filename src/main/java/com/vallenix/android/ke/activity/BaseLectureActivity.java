/*
 * Base class for lecture screens. It fetches lectures while a loading dialog is shown, builds the
 * pager from items a subclass supplies, and links the pager to the tab layout. Download-success
 * broadcasts mark episodes COMPLETED in episodeStatus. showDownloadSelect puts a selection
 * fragment into fragmentContainer over the pager; the back key or the fragment's close removes it
 * through hideDownloadPanel. selectShown records whether that panel is open.
 */
package com.vallenix.android.ke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.fragment.DownloadSelectFragment;
import com.vallenix.android.ke.util.MaterialViewUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.taskqueue.request.Status;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApiFactory;
import unnamed.CollectionUtils;
import unnamed.CoursePagerAdapter;
import com.vallenix.android.app.ui.dialog.DialogManager;
import unnamed.DownloadRequest;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;

public abstract class BaseLectureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public List<LectureCourse> lectures;
    public CoursePagerAdapter pagerAdapter;

    @BindView
    public TextView hint;
    @BindView
    public TitleBar titleBar;
    @BindView
    public TabLayout tabLayout;
    @BindView
    public View tabDividerLine;
    @BindView
    public ViewPager viewPager;
    @BindView
    public ViewGroup fragmentContainer;

    public DownloadSelectFragment selectFragment;
    public FragmentManager fragmentManager;
    public boolean selectShown;

    /**
     * Keyed by episode id; this class only ever writes COMPLETED into it.
     */
    public Map<Long, Status> episodeStatus = new ConcurrentHashMap<>();

    /**
     * Both accessors return the same dialogManager; the load observer below uses them to dismiss
     * the loading dialog.
     */
    public static DialogManager getLoadingHost(BaseLectureActivity activity) {
        return activity.dialogManager;
    }

    public static DialogManager getErrorHost(BaseLectureActivity activity) {
        return activity.dialogManager;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the two download actions to the base configuration; both are delivered to
        // onBroadcast.
        BroadcastConfig registry = super.onCreateBroadcastConfig();
        registry.add("action.download.success", this);
        registry.add("action.download.material.succ", this);
        return registry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecture;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open download panel first and leaves the activity only when no panel is
        // shown.
        if (selectShown) {
            hideDownloadPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Both download actions count as handled and never reach super; only download success
        // changes state.
        boolean handled = false;
        if ("action.download.success".equals(intent.getAction())) {
            handled = true;
            // A broadcast without the id extra is recorded under id 0.
            long episodeId = intent.getLongExtra("key.episode.id", 0);
            if (episodeStatus.containsKey(episodeId)) {
                episodeStatus.remove(episodeId);
            }
            // Whatever status the episode had before, it ends as COMPLETED.
            episodeStatus.put(episodeId, Status.COMPLETED);
        } else if ("action.download.material.succ".equals(intent.getAction())) {
            handled = true;
        }

        if (!handled) {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialViewUtils.setupTabLayout(this, tabLayout);
        loadLectures();
    }

    public void onLecturesLoaded() {
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Shows LoadingDataDialog and dismisses it on error or on success. On success a null or empty
     * list hides the hint and leaves lectures untouched; any other list is stored and turned into
     * tabs. onLecturesLoaded runs after every success and never after an error.
     */
    public void loadLectures() {
        dialogManager.show(LoadingDataDialog.class);
        ApiFactory.getInstance().getApi()
                .subscribe(new ApiObserverNew<BaseRsp<List<LectureCourse>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getErrorHost(BaseLectureActivity.this).dismiss(LoadingDataDialog.class);
                    }

                    @Override
                    public void onSuccess(BaseRsp<List<LectureCourse>> rsp) {
                        getLoadingHost(BaseLectureActivity.this).dismiss(LoadingDataDialog.class);
                        if (CollectionUtils.isEmpty(rsp.getData())) {
                            hideHint();
                        } else {
                            lectures = rsp.getData();
                            setupTabs();
                        }
                        BaseLectureActivity.this.onLecturesLoaded();
                    }
                });
    }

    public void setupTabs() {
        // Checks again so that direct callers with no lectures only hide the hint.
        if (CollectionUtils.isEmpty(lectures)) {
            hideHint();
            return;
        }

        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), createPagerItems().create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    public abstract FragmentPagerItems.Creator createPagerItems();

    public void hideHint() {
        hint.setVisibility(View.GONE);
    }

    /**
     * The first call creates the fragment with this title and these episodes and adds it hidden to
     * the container. Later calls, while that fragment exists, reuse it and ignore the new
     * arguments. Every call then shows the panel and logs an event. The back handler never
     * intercepts back, and its close action hides the panel.
     */
    public void showDownloadSelect(String title, ArrayList<Episode> episodes) {
        if (selectFragment == null) {
            selectFragment = DownloadSelectFragment.newInstance(title, episodes);
            selectFragment.setBackHandler(new DownloadSelectFragment.BackHandler() {
                @Override
                public boolean interceptBack() {
                    return false;
                }

                @Override
                public void close() {
                    hideDownloadPanel();
                }
            });

            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added and hidden in one commit; the show below is a separate commit, which also
            // serves later calls that reuse the fragment.
            transaction.add(R.id.fragment_container, selectFragment);
            transaction.hide(selectFragment);
            transaction.commit();
        }

        selectShown = true;
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(selectFragment);
        transaction.commit();

        EventLogger.getInstance().onEvent(getBaseContext(), "mine_lecture_download");
    }

    /**
     * The request for what an episode's download needs; this base returns null.
     */
    public DownloadRequest<BaseRsp<List<Episode>>> createDownloadRequest(int episodeId, int videoQuality, int captionFlag) {
        return null;
    }

    /**
     * Needs fragmentManager and selectFragment from an earlier showDownloadSelect. Nulling the
     * fragment after removal makes the next showDownloadSelect build a new one from its own
     * arguments.
     */
    public final void hideDownloadPanel() {
        selectShown = false;
        fragmentContainer.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(selectFragment);
        transaction.commit();
        selectFragment = null;
    }
}
