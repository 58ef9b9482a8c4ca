/*
 * Level-2 keypoint section of a report page. The constructor inflates the layout into the
 * container and binds the pager, indicator and show-all control. bind stores the lesson id, all
 * keypoint groups and the extra, then installs a pager adapter with one card per level-2 keypoint
 * of the given report. Every card tap and the show-all click go through openDetailPage, which
 * opens the keypoint detail route with the stored values. The indicator is shown only for more
 * than one card.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.data.KeyPointLevel2;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import java.util.List;

import unnamed.IndicatorPainter;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.R;
import unnamed.ReportHomeKeyPoint;
import unnamed.RouteRequest;
import unnamed.Router;

public class ReportSubKeypointView {

    @BindView
    FbViewPager keyPointDetailPager;
    @BindView
    ViewPagerIndicator keyPointDetailIndicator;

    private FbActivity activity;
    private int lessonId;
    /**
     * Groups for every level-1 keypoint in the report list, not just the current page; passed
     * unchanged to the detail route.
     */
    private List<ReportHomeKeyPoint> keyPoints;
    private JamReportExtra jamReportExtra;

    public ReportSubKeypointView(FbActivity activity, ViewGroup container) {
        LayoutInflater.from(activity).inflate(R.layout.mkds_analysis_report_sub_keypoint_view, container);
        ViewGroup viewGroup = container;
        ButterKnife.bind(this, viewGroup);
        this.activity = activity;
    }

    public void bind(int lessonId, List<ReportHomeKeyPoint> keyPoints,
                     AnalysisReportHome home, JamReportExtra jamReportExtra) {
        this.lessonId = lessonId;
        this.keyPoints = keyPoints;
        this.jamReportExtra = jamReportExtra;
        // A new adapter is created on each bind and reads home directly, so the pager always
        // reflects the latest report passed in.
        keyPointDetailPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The caller only binds when keyPointLevel2s is non-null and non-empty.
                return home.keyPointLevel2s.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                KeyPointLevel2 keyPointLevel2 = home.keyPointLevel2s.get(position);
                View item = View.inflate(container.getContext(), R.layout.mkds_analysis_report_keypoint_item, null);
                ((TextView) item.findViewById(R.id.title)).setText(keyPointLevel2.keypointName);
                ((TextView) item.findViewById(R.id.target_right_rate))
                        .setText(activity.getString(R.string.mkds_target_right_rate) + (int) (keyPointLevel2.targetAve * 100.0) + "%");
                ((TextView) item.findViewById(R.id.user_right_rate))
                        .setText(activity.getString(R.string.mkds_user_right_rate) + (int) (keyPointLevel2.userAve * 100.0) + "%");
                TextView reviweAdvice = item.findViewById(R.id.review_advice);
                if (TextUtils.isEmpty(keyPointLevel2.suggestion)) {
                    // INVISIBLE rather than GONE keeps the advice row's space, so cards without
                    // advice keep the same height.
                    reviweAdvice.setVisibility(View.INVISIBLE);
                } else {
                    reviweAdvice.setVisibility(View.VISIBLE);
                    reviweAdvice.setText(activity.getString(R.string.mkds_review_suggestion) + keyPointLevel2.suggestion);
                }
                // Every card opens the same detail page; the card position is not passed.
                item.findViewById(R.id.content_container).setOnClickListener(this::onContentClicked);
                container.addView(item);
                return item;
            }

            private void onContentClicked(View v) {
                openDetailPage();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
                // Removes the page view created by instantiateItem, which is the item object
                // itself.
                container.removeView((View) item);
            }

            @Override
            public boolean isViewFromObject(View view, Object item) {
                // Each page's key object is its view, so identity comparison matches them.
                return view == item;
            }
        });

        if (home.keyPointLevel2s.size() > 1) {
            keyPointDetailIndicator.setVisibility(View.VISIBLE);
            IndicatorPainter painter = new IndicatorPainter(76, 214, 215, 224);
            keyPointDetailIndicator.setIndicatorPainter(painter);
            keyPointDetailIndicator.setViewPager(keyPointDetailPager);
        } else {
            keyPointDetailIndicator.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onViewClicked() {
        openDetailPage();
    }

    private void openDetailPage() {
        // Also covers clicks on show-all before bind has run, when keyPoints is still null.
        if (keyPoints == null || keyPoints.size() == 0) {
            return;
        }
        // The route receives the lesson id, all keypoint groups and the extra under the names the
        // detail page reads.
        Router.getInstance().navigate(activity, new RouteRequest.Builder().path("/jam_analysis/online_report/kp_detail")
                .param("jamAnalysisLessonId", lessonId)
                .param("reportHomeKeyPoints", keyPoints)
                .param("jamReportExtra", jamReportExtra)
                .build());
    }
}
