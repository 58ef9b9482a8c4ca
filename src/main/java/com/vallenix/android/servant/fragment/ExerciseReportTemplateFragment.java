/*
 * Exercise report screen using the template layout; once the report loads, it fetches a trend
 * image sized from layout dimensions and renders the keypoint, reinforcement, tree, advice and
 * answer-card sections.
 */
package com.vallenix.android.servant.fragment;

import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.constant.UrlConst;

public class ExerciseReportTemplateFragment extends BaseExerciseReportFragment {
    /**
     * Read once, when the class loads, from application resources, so they do not depend on a
     * fragment being attached.
     */
    private static final int TREND_WIDTH = UniApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.trend_image_width);
    private static final int TREND_HEIGHT = UniApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.trend_image_height);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_report_template;
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        String trendImageUrl = UrlConst.getTrendImageUrlExerciseReport(report.getExerciseId());
        // The width, the height and a flag are added to the URL as GET parameters through
        // GetImageForm.
        trendImageUrl = HttpUtils.generateGetUrl(trendImageUrl, new GetImageForm(TREND_WIDTH, TREND_HEIGHT, true));
        trendImageView().loadFromRemoteUrl(trendImageUrl);

        renderCskKeypoint();
        renderCskReinforce();
        renderTreeView();
        renderAdviceList();
        renderChapterAnswerCard();
    }

    private AsyncImageView trendImageView() {
        return (AsyncImageView) getView().findViewById(R.id.image_trend);
    }
}
