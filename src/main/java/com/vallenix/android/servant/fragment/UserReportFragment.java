/*
 * Shows the logged-in user's latest report through BaseReportFragment's hooks. loadReport fetches
 * it synchronously, and the progress hooks swap the content for a spinner. onLoaded renders the
 * tree, the advice list and a remote trend image sized from dimension resources.
 */
package com.vallenix.android.servant.fragment;

import android.view.ViewGroup;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.api.GetLatestUserReportApi;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.UserReport;

public class UserReportFragment extends BaseReportFragment<UserReport> {

    /**
     * Read from application resources when the class loads, so the application instance must exist
     * by then.
     */
    private static final int TREND_WIDTH = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.trend_image_width);
    private static final int TREND_HEIGHT = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.trend_image_height);

    @Override
    protected UserReport loadReport() throws RequestAbortedException, ApiException {
        // The callbacks are empty because syncCall below returns the report directly and failures
        // surface as the declared exceptions.
        GetLatestUserReportApi api = new GetLatestUserReportApi(getUserLogic().getLoginUserId()) {
            @Override
            protected void onSuccess(UserReport result) {

            }

            @Override
            protected void onFailed(ApiException exception) {

            }
        };

        return api.syncCall(getFbActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_report;
    }

    @Override
    protected Class<? extends FbDialogFragment> getDialogClass() {
        // No dialog: progress is shown in the page by the two overrides below.
        return null;
    }

    @Override
    protected void onShowProgress() {
        // Content and spinner are shown one at a time; onDismissProgress reverses this.
        UIUtils.hideView(containerContent());
        UIUtils.showView(progressView());
    }

    @Override
    protected void onDismissProgress() {
        UIUtils.hideView(progressView());
        UIUtils.showView(containerContent());
    }

    private ViewGroup containerContent() {
        return (ViewGroup) getView().findViewById(R.id.container_content);
    }

    private AsyncImageView trendImageView() {
        return (AsyncImageView) getView().findViewById(R.id.image_trend);
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) getView().findViewById(R.id.progress);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        renderTreeView();
        renderAdviceList();

        // The URL combines the login user id with the report's exercise id; GetImageForm then adds
        // the pixel size as GET parameters.
        String trendImageUrl = UrlConst.getTrendImageUrlUserReport(getUserLogic().getLoginUserId(), report.getExerciseId());
        trendImageUrl = HttpUtils.generateGetUrl(trendImageUrl, new GetImageForm(TREND_WIDTH, TREND_HEIGHT, true));
        trendImageView().loadFromRemoteUrl(trendImageUrl);
    }
}
