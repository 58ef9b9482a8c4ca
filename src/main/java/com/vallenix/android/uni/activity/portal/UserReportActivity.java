/*
 * Loads a simple user report for the course in tiCourse and shows it, with a share action in the
 * title bar. onCreate adds the forecast view's items to the scroll view, shows a progress dialog
 * and requests the report on the io scheduler. The result comes back on the main thread. There,
 * showReport fills the timestamp, title bar and forecast view, or the activity finishes on null
 * data or failure. The nested share fragment reads tiCourse from its host activity, fetches share
 * info when a share task needs it, and caches it for later tasks.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.portal.GetSimpleUserReportApi;
import com.vallenix.android.uni.ui.HeaderTipView;
import com.vallenix.android.uni.ui.report.UserReportForecastView;

import unnamed.UserSession;
import unnamed.ApiProvider;
import unnamed.TimeFormatter;
import unnamed.LocalConfig;
import unnamed.MagicItem;
import unnamed.ShareHelper;
import unnamed.ShareImageUrls;
import unnamed.ShareInfoProvider;
import unnamed.ShareTaskFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserReportActivity extends BaseActivity {
    @BindView
    UserReportForecastView forecastView;
    @BindView
    HeaderTipView headerTipView;
    @BindView
    MagicScrollView scrollView;
    @BindView
    TextView timestampView;
    @BindView
    TitleBar titleBar;
    /**
     * Course key used both for the report request and, through the host activity, by the share
     * fragment; it is annotated as a router path variable.
     */
    @PathVariable
    private String tiCourse;
    /**
     * Holds the report from the last response that carried non-null data; it stays null if loading
     * fails.
     */
    private SimpleUserReport report;

    public static class LoadingDataDialog extends ProgressDialogFragment {
    }

    /**
     * Share dialog opened from the title bar's right button; it only finds share info when hosted
     * by UserReportActivity, since that is where it reads tiCourse.
     */
    public static class UserReportShareFragment extends ShareFragment {
        /**
         * Cached after the first fetch so later share tasks reuse it without another call.
         */
        private ShareInfo shareInfo;

        @Override
        public ShareHelper.ShareTask createShareTask(int type) {
            // Passes a supplier rather than a value, so getShareInfo runs only when the task
            // invokes it.
            return ShareTaskFactory.create(() ->getShareInfo(), type);
        }

        private ShareInfo getShareInfo() throws Exception {
            // Reads the field once into a local and returns it if set; otherwise it fetches with
            // syncCall and stores the result before adding the image URL.
            ShareInfo shareInfoCopy = shareInfo;
            if (shareInfoCopy != null) {
                return shareInfoCopy;
            }
            if (getActivity() instanceof UserReportActivity) {
                String tiCourse = ((UserReportActivity) getActivity()).tiCourse;
                shareInfo = (ShareInfo) ShareInfoProvider.createApi(tiCourse, 0)
                                             .syncCall(getHostActivity());
                // The share image URL is built from the course key and the id that the fetched
                // share info carries.
                shareInfo.setImageUrl(ShareImageUrls.getUrl(tiCourse, shareInfo.getSharedId()));
                return shareInfo;
            }
            // Any other host activity yields null share info.
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The progress dialog stays up until onSuccess or onFailed dismisses it.
        getDialogManager().showProgress(this, "");

        // The request runs on the io scheduler and is observed on the main thread so the callbacks
        // can touch views; the cache key combines tiCourse with the local config version.
        ApiProvider.create(tiCourse, GetSimpleUserReportApi.class)
                       .getSimpleUserReport(tiCourse,
                               UserSession.getInstance().getUserId(),
                               GetSimpleUserReportApi
                                       .buildCacheKey(tiCourse, LocalConfig.getInstance().getVersion()),
                               "no-cache")
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new ApiObserver<TiRsp<SimpleUserReport>>() {

                           @Override
                           public void onSuccess(TiRsp<SimpleUserReport> rsp) {
                               // Null data closes the activity like a failure, but the progress
                               // dialog is dismissed in both branches.
                               if (rsp.getData() != null) {
                                   report = rsp.getData();
                                   showReport(report);
                               } else {
                                   finish();
                               }
                               getDialogManager().dismissProgress();
                           }

                           @Override
                           public void onFailed(ApiException e) {
                               // Base failure handling runs first, then the dialog is dismissed
                               // and the screen closed, since there is nothing to show.
                               super.onFailed(e);
                               getDialogManager().dismissProgress();
                               finish();
                           }
                       });
    }

    private void initViews() {
        // Each of the forecast view's magic items is registered with the scroll view before any
        // data arrives.
        for (MagicItem magicItem : forecastView.getMagicItems()) {
            scrollView.addMagicItem(magicItem);
        }
        timestampView.setBackgroundResource(R.color.bg_report_timestamp);
        timestampView.setTextColor(getResources().getColor(R.color.text_report_timestamp));
    }

    private void showReport(SimpleUserReport report) {
        String output = getString(R.string.user_report_created_time,
                TimeFormatter.format(report.getUpdatedTime()));
        // Example: with a quiz set, the text is the created-time line, a newline, then the
        // quiz-range line with the quiz name; without a quiz, only the first line is shown.
        Quiz quiz = UserSession.getInstance().getUser().getQuiz();
        if (quiz != null) {
            output += "\n".concat(getString(R.string.user_report_quiz_range,
                    quiz.getName()));
        }
        timestampView.setText(output);
        // The share button only appears when the report has a forecast score.
        titleBar.setRightVisible(report.hasForecastScore());
        titleBar.setBarListener(new TitleBar.BarListener() {
            @Override
            public void onRightClick() {
                contextDelegate.showDialog(UserReportShareFragment.class);
            }
        });
        forecastView.setReport(report);
        headerTipView.setVisibility(View.GONE);
        // Posted so the scroll runs after the new content is laid out and heights are known. It
        // scrolls past the header tip's height when that view is visible, and to the top
        // otherwise.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (headerTipView.getVisibility() == View.VISIBLE) {
                    int scrollDistance = headerTipView.getHeight();
                    scrollView.scrollTo(0, scrollDistance);
                } else {
                    scrollView.scrollToTop();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    public String getPageName() {
        return "user.report";
    }
}
