/*
 * Pages through keypoint analysis sections, opened either from chapter details or from a keypoint
 * id in the route path. onCreate validates the arguments through initPageInfo and wires the three
 * toolbar buttons. setupPager then creates AnalysisViewModel, observes the page index and the
 * section id list, and starts loading. The title follows the shown section through one shared
 * observer, which bindSectionTitle moves between section LiveData objects using currentIndex. A
 * page-change listener reports section switches to the view model and detects drags at the first
 * or last page. The exercise button creates an exercise for the current section and routes to it.
 */
package com.vallenix.android.module.yiliao.keypoint.analysis;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;
import com.vallenix.android.module.yiliao.keypoint.chapter.marked.MarkedChapterDetail;
import com.vallenix.android.module.yiliao.keypoint.common.KeypointExercise;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.KeypointApi;
import unnamed.Router;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import unnamed.PageInfo;
import unnamed.EventTracker;
import unnamed.SectionPagerAdapter;

@Route({"/yiliao/keypoint/analysis", "/{tiCourse}/keypoint/analysis/{baseKeypointId}"})
public class AnalysisActivity extends BaseActivity {

    @BindView
    public ImageView backIcon;

    @BindView
    public TextView titleView;

    @BindView
    public ViewPager keypointPager;

    @BindView
    public ImageView catalogIcon;

    @BindView
    public TextView exerciseIcon;

    @PathVariable
    public String tiCourse;

    @PathVariable
    public long baseKeypointId;

    @RequestParam
    public ChapterDetail chapterDetail;

    @RequestParam
    public MarkedChapterDetail markedChapterDetail;

    // Passed to the view model's load together with the chapter arguments.
    @RequestParam
    public long initSectionId;

    public AnalysisViewModel viewModel;

    // Index of the section LiveData that sectionObserver is currently attached to;
    // bindSectionTitle detaches it from here.
    public int currentIndex = 0;
    public PageInfo pageInfo;

    // A null section clears the title instead of leaving the previous name.
    public Observer<Section> sectionObserver = section -> {
        titleView.setText(section == null ? "" : section.getName());
    };

    @Override
    public int getLayoutId() {
        return R.layout.yiliao_keypoint_analysis_activity;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the view model is missing or closePanel returns false;
        // a true result keeps the user on this page.
        if (viewModel == null || !viewModel.closePanel(this)) {
            super.onBackPressed();
        }
    }

    // The chapter arguments take precedence over baseKeypointId. With neither chapter argument and
    // baseKeypointId 0 it returns false. For example, only baseKeypointId = 42 gives page name
    // "Question.keypoint".
    public final boolean initPageInfo() {
        if (chapterDetail != null || markedChapterDetail != null) {
            pageInfo = new PageInfo() {
                @Override
                public String getPageName() {
                    return "MedSubject";
                }
            };
        } else if (baseKeypointId != 0) {
            pageInfo = new PageInfo() {
                @Override
                public String getPageName() {
                    return "Question.keypoint";
                }
            };
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Invalid arguments finish the activity before any listener or the view model is set up,
        // so viewModel stays null.
        if (!initPageInfo()) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }
        backIcon.setOnClickListener((view) -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        catalogIcon.setOnClickListener((view) -> {
            EventTracker.getInstance().trackClick(view, "MedHandouts.card.catalog");
            openCatalog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        exerciseIcon.setOnClickListener((view) -> {
            EventTracker.getInstance().trackClick(view, "MedHandouts.card.practice");
            startExercise();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setupPager();
    }

    public final void setupPager() {
        // The progress dialog stays up until the first section id list arrives.
        dialogManager.showProgress(this, getString(R.string.loading));
        viewModel = new ViewModelProvider(this).get(AnalysisViewModel.class);
        viewModel.getPageIndex().observe(this, (index) -> {//选中的index传递到这
            keypointPager.setCurrentItem(index);
        });

        // Each new id list replaces the adapter. The title observer first attaches at
        // currentIndex, which is 0 initially. Each position whose id equals getCurrentSectionId is
        // then selected without animation, titled and tracked.
        viewModel.getSectionIds().observe(this, (list) -> {
            viewModel.getSection(currentIndex).observe(this, sectionObserver);
            dialogManager.dismissProgress();
            keypointPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager(), list));
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == viewModel.getCurrentSectionId()) {
                    keypointPager.setCurrentItem(i, false);
                    bindSectionTitle(i);
                    viewModel.trackPage(getActivity(), i, 0, pageInfo);
                }
            }
        });
        // Any of the four arguments may be null or zero; they are passed on as received.
        viewModel.load(chapterDetail, markedChapterDetail, initSectionId, baseKeypointId);
        keypointPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // isDragging records that the user started a drag. needsSettle records that the page
            // actually moved, either through a non-zero pixel offset or by entering the settling
            // state.
            public boolean isDragging;
            public boolean needsSettle;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!needsSettle) {
                    // Latches to true on the first non-zero offset and stays true until the next
                    // idle state resets it.
                    needsSettle = positionOffsetPixels != 0;
                }
            }

            @Override
            public void onPageSelected(int position) {
                bindSectionTitle(position);
                SectionFragment sectionFragment = findSectionFragment(position);
                // Passes the outgoing fragment's scroll position, or 0 when no fragment with that
                // tag exists yet.
                viewModel.onSectionSelected(getActivity(), position, sectionFragment != null ? sectionFragment.getScrollPosition() : 0);

                viewModel.setPageSwitched(true);
                viewModel.closePanel(getActivity());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 拖动后页面未移动，即已到首页或末页
                    if (isDragging && !needsSettle) {
                        viewModel.onEdgeDragged(getActivity());
                    }
                    // Both flags reset on every idle state so that the next gesture starts clean.
                    needsSettle = false;
                    isDragging = false;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    needsSettle = true;
                }
            }
        });
    }

    public final void openCatalog() {
        viewModel.showCatalog(this, keypointPager.getCurrentItem());
    }

    // Builds the tag format that FragmentPagerAdapter gives its fragments. For example, view id 7
    // and item 3 give "android:switcher:7:3".
    public static String buildFragmentTag(int viewId, long itemId) {
        return "android:switcher:" + viewId + ":" + itemId;
    }

    public final SectionFragment findSectionFragment(int position) {
        // The page position is used as the item id. The cast result is null when no fragment has
        // that tag, for example a page that has not been created yet.
        String fragmentTag = buildFragmentTag(keypointPager.getId(), position);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return (SectionFragment) fragment;
    }

    // Detaches sectionObserver from currentIndex so that only one section drives the title. When
    // sectionLiveData.getValue() is non-null the name is set directly and currentIndex stays. Otherwise
    // the observer attaches at index and currentIndex moves there.
    public final void bindSectionTitle(int index) {
        LiveData<Section> sectionLiveData = viewModel.getSection(index);
        viewModel.getSection(currentIndex).removeObserver(sectionObserver);
        if (sectionLiveData.getValue() != null) {
            titleView.setText(sectionLiveData.getValue().getName());
        } else {
            currentIndex = index;
            viewModel.getSection(index).observe(this, sectionObserver);
        }
    }

    public final void startExercise() {
        SectionFragment sectionFragment = findSectionFragment(keypointPager.getCurrentItem());
        Section section = sectionFragment != null ? sectionFragment.getSection() : null;
        // Stops with a toast when the current page has no fragment yet, no section, or a section
        // with zero analyses.
        if(section == null || section.getAnalysisCount() == 0) {
            ToastUtils.showShort("还没有练习");
            return;
        }

        // The progress dialog is dismissed in both callbacks, so it never outlives the request.
        dialogManager.showProgress(this, getString(R.string.loading));
        KeypointApi.getInstance().createExercise(sectionFragment.getSection().getId(),
                sectionFragment.getSection().getSheetId())
                .subscribe(new ApiObserverNew<BaseRsp<KeypointExercise>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        dialogManager.dismissProgress();
                        // A content exception shows the server's own message; any other failure
                        // shows a generic toast.
                        if (e instanceof ApiRspContentException) {
                            ToastUtils.showShort(((ApiRspContentException) e).message);
                        } else {
                            ToastUtils.showShort("创建练习失败");
                        }
                    }

                    @Override
                    public void onSuccess(BaseRsp<KeypointExercise> rsp) {
                        dialogManager.dismissProgress();
                        KeypointExercise exercise = rsp.getData();
                        // Opens the exercise by its bank prefix and id: prefix "abc" and id 17
                        // give "/abc/exercise/17".
                        Router.getInstance().open(getActivity(), String.format("/%s/exercise/%s", exercise.getTikuPrefix(), exercise.getTikuExerciseId()));
                    }
                });
    }
}
