/*
 * Shows a deprecated report page for the current user in the course taken from the route path.
 * onCreate hooks up scroll effects, shows a loading dialog and requests the simple report on an IO
 * thread, handling the result on the main thread. A report with data is stored and bound to the
 * views. A failed request or empty data closes the page. When the report has a forecast score, the
 * title bar's right action opens a share dialog that builds its share info from the activity's
 * course.
 */
package com.vallenix.android.ti.userreport;

import android.content.res.Resources;
import android.net.Uri;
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
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ti.R;
import com.vallenix.android.servant.ui.HeaderTipView;

import unnamed.UserSession;
import unnamed.ApiFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiHost;
import unnamed.ScrollMagic;
import io.reactivex.schedulers.Schedulers;
import unnamed.ShareHandler;
import unnamed.ShareInfoFactory;
import unnamed.TimeFormatter;
import com.vallenix.android.uni.api.portal.GetSimpleUserReportApi;

@Route("/{tiCourse}/user/report")
@Deprecated
public class UserReportActivity extends BaseActivity {
    @BindView
    public TitleBar titleBar;
    @BindView
    public MagicScrollView scrollView;
    @BindView
    public HeaderTipView headerTipView;
    @BindView
    public UserReportForecastView forecastView;
    @BindView
    public TextView timestampView;

    /**
     * Null until a response with data arrives.
     */
    public SimpleUserReport report;

    /**
     * Filled from the {tiCourse} segment of the route. It picks the API, goes into the request and
     * cache key, and is read by the share fragment to build its URL.
     */
    @PathVariable
    public String tiCourse;

    @Override
    public int getLayoutId() {
        return R.layout.ti_user_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        getLoadingDialog().show(this, "");
        // The cache key combines course and current user id, so each user's report is keyed apart.
        // Subscribing on IO and observing on the main thread lets the callbacks touch views and
        // the dialog directly.
        ApiFactory.create(tiCourse, GetSimpleUserReportApi.class)
            .getSimpleUserReport(tiCourse, UserSession.getInstance().getUserId(),
                    GetSimpleUserReportApi.buildCacheKey(tiCourse, UserSession.getInstance().getUserId()), "no-cache")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<TiRsp<SimpleUserReport>>() {
                @Override
                public void onFailed(ApiException e) {
                    super.onFailed(e);
                    // Closes the dialog before finishing, so a failed load never leaves an empty
                    // report page on screen.
                    getLoadingDialog().dismiss();
                    finish();
                }

                @Override
                public void onSuccess(TiRsp<SimpleUserReport> rsp) {
                    // A response without data is handled like a failure and the page closes, but
                    // the dialog is still dismissed below in both branches.
                    if (rsp.getData() != null) {
                        report = rsp.getData();
                        bindReportViews(report);
                    } else {
                        finish();
                    }
                    getLoadingDialog().dismiss();
                }
            });
    }

    @Override
    public String getPageName() {
        return "user.report";
    }

    /**
     * Gives each ScrollMagic from the forecast view to the scroll view, then applies the
     * timestamp's background and text colours.
     */
    public final void setupViews() {
        for (ScrollMagic m : forecastView.getMagics()) {
            scrollView.addMagic(m);
        }
        timestampView.setBackgroundResource(R.color.bg_report_timestamp);
        Resources res = getResources();
        timestampView.setTextColor(res.getColor(R.color.text_report_timestamp));
    }

    public final void bindReportViews(final SimpleUserReport report) {
        String timestampText = getString(R.string.user_report_created_time,
                TimeFormatter.formatDate(report.getUpdatedTime()));

        // The quiz line is skipped when there is no logged-in user or the user has no quiz, so the
        // text may be a single line.
        Quiz quiz = UserSession.getInstance().getUser() == null ? null : UserSession.getInstance().getUser().getQuiz();
        if (quiz != null) {
            timestampText += "\n" + getString(R.string.user_report_quiz_range, quiz.getName());
        }
        timestampView.setText(timestampText);
        // The share action appears only for reports with a forecast score. The click listener is
        // set in every case, but it can only fire when the action is visible.
        titleBar.setRightVisible(report.hasForecastScore());
        titleBar.setRightClickListener(new TitleBar.RightClickListener() {
            @Override
            public void onRightClick() {
                dialogManager.show(UserReportShareFragment.class);
            }
        });

        forecastView.bindReport(report);

        // The tip is hidden just before the posted check, so the check scrolls to the top unless
        // something shows the tip before the runnable runs.
        headerTipView.setVisibility(View.GONE);
        // Posting defers the scroll until after the current UI pass, so the header height and the
        // new content are in place when the position is chosen.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (headerTipView.getVisibility() == View.VISIBLE) {
                    scrollView.scrollTo(0, headerTipView.getHeight());
                } else {
                    scrollView.scrollToTop();
                }
            }
        });
    }

    /**
     * Only the shared id is URL-encoded. For example, course "math" and id "a b" give host +
     * "/api/math/shares/a%20b".
     */
    public static String buildShareUrl(String tiCourse, String sharedId) {
        return String.format(
                "%s/api/%s/shares/%s",
                ApiHost.getHost(), tiCourse, Uri.encode(sharedId));
    }

    public static class LoadingDataDialog extends ProgressDialogFragment {

    }

    /**
     * The share dialog opened from the title bar. It builds its ShareInfo once and reuses it for
     * every share type picked later.
     */
    public static class UserReportShareFragment extends ShareFragment {
        public ShareInfo shareInfo;

        @Override
        public ShareHandler.InfoProvider createShareInfo(int type) {
            return ShareHelper.createInfoProvider(() -> {
                if (shareInfo != null) {
                    return shareInfo;
                }
                // When hosted by another activity there is no course to read, so it returns null
                // and caches nothing.
                if (!(getActivity() instanceof UserReportActivity)) {
                    return null;
                }
                UserReportActivity activity = (UserReportActivity) getActivity();
                String tiCourse = activity.tiCourse;

                // The image URL depends on the shared id of the newly created info, so it can only
                // be set after creation.
                shareInfo = ShareInfoFactory.create(tiCourse, 0)
                        .withParams(getShareContent());
                shareInfo.setImageUrl(buildShareUrl(tiCourse, shareInfo.getSharedId()));
                return shareInfo;
            }, type);
        }
    }
}
