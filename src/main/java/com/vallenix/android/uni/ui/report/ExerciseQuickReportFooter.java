/*
 * Builds the footer of a quick exercise report: a capacity panel for the report's key points and a
 * container where advert content is rendered. bind must run after initView has inflated the layout
 * and ButterKnife has filled the two view fields. It first fills or hides the capacity panel. It
 * then subscribes to the activity's advert info, so each update is rendered into the container for
 * the current user.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.magic.MagicListView;

import unnamed.UserSession;
import unnamed.CollectionUtils;
import androidx.lifecycle.LifecycleOwner;

public class ExerciseQuickReportFooter extends FbLinearLayout {

    @BindView
    CapacityPanel capacityPanel;

    @BindView
    FrameLayout advertContainer;

    public ExerciseQuickReportFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExerciseQuickReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseQuickReportFooter(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // The layout is inflated into this view itself before ButterKnife.bind, because the
        // binding looks up its ids among these inflated children.
        inflater.inflate(2131494115, this);
        ButterKnife.bind(this);
    }

    public void bind(FragmentActivity activity, LifecycleOwner lifecycle, ExerciseReport report, MagicListView listView) {
        showCapacity(report, listView);
        final ExerciseQuickReportFooter footer = this;
        // Every call to bind registers another observer on the given lifecycle owner, and the
        // footer re-renders each time new advert info is delivered.
        ReportAdvertLogic.with(activity).advertInfo.observe(lifecycle, info -> {
            footer.showAdvert(listView, info);
        });
    }

    private void showAdvert(MagicListView listView, final ReportAdvertLogic.AdvertInfo info) {
        ReportAdvertLogic.render(String.valueOf(UserSession.getInstance().getUserId()), info, advertContainer);
    }

    private void showCapacity(ExerciseReport report, MagicListView listView) {
        // When the key point list is empty, as CollectionUtils judges it, the panel is hidden and
        // never added to the list view.
        if (CollectionUtils.isEmpty(report.getKeypoints())) {
            capacityPanel.setVisibility(GONE);
        } else {
            capacityPanel.bindReports(report.getKeypoints());
            listView.addMagic(capacityPanel);
        }
    }

}
