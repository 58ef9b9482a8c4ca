/*
 * Fragment for one level-2 key point page. It loads that key point's detail through a
 * fragment-scoped ReportViewModel and shows a progress dialog until the LiveData delivers. It then
 * fills a comment section and, when level-3 points exist, a detail section. The three ids arrive
 * through the arguments Bundle that newInstance sets. The two section views are created on the
 * first result and reused until onDestroyView drops them. Scrolling past 25 dp turns the comment
 * area white; otherwise it is transparent.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportKpDetail;

import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.ReportViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * 知识点明细
 */

public class KpDetailContentFragment extends FbFragment {


    @BindView
    NestedScrollView scrollContainer;
    @BindView
    ViewGroup commentContainer;
    /**
     * Created on the first bind and reused afterward; it inflates its layout into
     * commentContainer.
     */
    private KpDetailSubCommentView commentView;
    @BindView
    ViewGroup kpDetailContainer;
    private KpDetailSubDetailView detailView;

    private int lessonId;
    private int keyPointLevel1Id;
    private int keyPointLevel2Id;

    /**
     * The ids travel in the arguments Bundle, so they are restored with the fragment. The
     * public no-arg constructor is for framework re-creation; build instances here.
     */
    public static KpDetailContentFragment newInstance(int jamAnalysisLessonId, int keyPointLevel1Id, int keyPointLevel2Id) {

        KpDetailContentFragment fragment = new KpDetailContentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("jamAnalysisLessonId", jamAnalysisLessonId);
        arguments.putInt("keyPointLevel1Id", keyPointLevel1Id);
        arguments.putInt("keyPointLevel2Id", keyPointLevel2Id);
        fragment.setArguments(arguments);
        return fragment;
    }

    public KpDetailContentFragment() {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters from the XML are not
        // applied against a container.
        return View.inflate(getFbActivity(), R.layout.mkds_kp_detail_content_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing key reads as 0.
        lessonId = getArguments().getInt("jamAnalysisLessonId");
        keyPointLevel1Id = getArguments().getInt("keyPointLevel1Id");
        keyPointLevel2Id = getArguments().getInt("keyPointLevel2Id");

        // Shown before the request starts; onDetailLoaded dismisses it on every delivery,
        // including a null one.
        getDialogManager().showProgress(getActivity(), "");
        // Scoped to this fragment, unlike the activity-scoped instance KpDetailFragment uses, so
        // each page has its own instance and its own detail LiveData.
        ReportViewModel reportViewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        // Tied to the view lifecycle, so deliveries stop once the view is destroyed, and a new
        // view registers again.
        reportViewModel.getKpDetail().observe(getViewLifecycleOwner(), this::onDetailLoaded);
        reportViewModel.loadKpDetail(lessonId, keyPointLevel1Id, keyPointLevel2Id);

        // The cast picks NestedScrollView's own listener type, because View also declares a
        // setOnScrollChangeListener overload.
        scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::updateCommentBackground);
    }

    private void onDetailLoaded(AnalysisReportKpDetail detail) {
        this.getDialogManager().dismissProgress();
        // A null result only hides the progress and leaves both sections as they were.
        if (detail == null) {
            return;
        }
        bindDetail(detail);
    }

    private void updateCommentBackground(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reads the container's current offset rather than the callback's scrollY. For example, a
        // 30 dp scroll turns the comment area white, while a 20 dp scroll leaves it transparent.
        if (scrollContainer.getScrollY() > DisplayUtils.dp2px(25.0F)) {
            commentContainer.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            commentContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void bindDetail(AnalysisReportKpDetail detail) {

        // The first result inflates the comment layout into commentContainer; later results rebind
        // the same view, so the layout is not added twice.
        if (commentView == null) {
            commentView = new KpDetailSubCommentView(getFbActivity(), commentContainer);
        }

        commentView.bind(detail);

        // The detail section shows only when there is at least one level-3 point; a null or empty
        // list hides it.
        if (detail.keyPointLevel3s != null && detail.keyPointLevel3s.size() > 0) {
            kpDetailContainer.setVisibility(View.VISIBLE);

            if (detailView == null) {
                detailView = new KpDetailSubDetailView(getFbActivity(), kpDetailContainer);
            }
            detailView.bind(detail);

        } else {
            kpDetailContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These helpers hold views from the destroyed view, so they are dropped here and rebuilt
        // on the next bind.
        commentView = null;
        detailView = null;
    }
}
