/*
 * A screen that loads a front page text and the current mini mock exam info for a course in
 * parallel, then acts on the exam status. Each request falls back to a default on error, so the
 * zip always produces one combined map. The front page default has preset header and content
 * strings, and the info default has status 111. showInfo either reveals the hidden content area,
 * showing the start time if the exam has not begun, or it leaves the screen. It leaves by starting
 * an exercise, routing a logged-out user to the instruction screen, or opening a report, and it
 * finishes this activity in each of those cases. An unknown status or missing sheet data shows an
 * error view.
 */
package com.vallenix.android.uni.feature.miniMkds.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.miniJam.data.MiniJamFrontPage;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.ApiObservables;
import unnamed.AppContext;
import unnamed.ExerciseStarter;
import unnamed.ResultObserver;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SessionManager;
import unnamed.StatLogger;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;

public class MiniMkdsInfoActivity extends BaseActivity {

    /**
     * Course path segment from the route; it is used only to build the two request URLs.
     */
    @PathVariable
    String course;

    /**
     * These view fields are filled by MiniMkdsInfoActivity_ViewBinding from the layout ids.
     */
    @BindView
    ImageView backBtn;

    @BindView
    RelativeLayout contentContainer;

    @BindView
    TextView timeTipView;

    @BindView
    TextView descView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be set up before loading so the content area is already hidden when the
        // result arrives.
        initViews();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mini_mkds_layout;
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void initViews() {
        backBtn.setOnClickListener(this::onBackClicked);
        contentContainer.setVisibility(View.GONE);
    }

    private void loadData() {
        loadingDialog.show(this, getString(R.string.loading_data));
        // zip emits only after both requests have produced a value, and each source recovers from
        // errors, so one result map always reaches onNext.
        Observable.zip(createFrontPageObservable(), createMiniMkdsInfoObservable(), MiniMkdsInfoActivity::combineResults)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onNext(Object result) {
                        // The raw Map comes from combineResults, keyed by class name.
                        handleResult((Map) result);
                    }

                    public void handleResult(Map<String, BaseData> result) {
                        MiniJamFrontPage frontPage = (MiniJamFrontPage) result.get(MiniJamFrontPage.class.getName());
                        MiniMkdsInfo miniMkdsInfo = (MiniMkdsInfo) result.get(MiniMkdsInfo.class.getName());
                        // The front page is never missing here because its request falls back to
                        // defaultPage on error.
                        showInfo(miniMkdsInfo, frontPage.getContent());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog is closed in onComplete, which runs after onNext has
                        // handled the single zipped result.
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Each value is keyed by its class name, so handleResult can fetch each one by type without
     * relying on the order of the arguments.
     */
    @SuppressWarnings("unchecked")
    private static Map combineResults(Object frontPage, Object miniMkdsInfo) throws Exception {
        Map map = new HashMap();
        map.put(MiniJamFrontPage.class.getName(), frontPage);
        map.put(MiniMkdsInfo.class.getName(), miniMkdsInfo);
        return map;
    }

    private Observable<Object> createFrontPageObservable() {
        // Shown in place of the server text when the front page request fails.
        final MiniJamFrontPage defaultPage = new MiniJamFrontPage(getString(R.string.mkds_ready_header),
                getString(R.string.flat_mkds_default_content));
        return ApiObservables.create(this::fetchFrontPage).onErrorReturnItem(defaultPage);
    }

    private Object fetchFrontPage() throws Exception {
        return ApiObservables.request(UrlBuilder.getFrontPageUrl(course), null,
                MiniJamFrontPage.class, false);
    }

    private Observable<Object> createMiniMkdsInfoObservable() {
        // Status 111 is the case showInfo treats as no exam, so a failed info request shows the
        // plain description instead of an error.
        final MiniMkdsInfo defaultInfo = new MiniMkdsInfo(111);
        return ApiObservables.create(this::fetchMiniMkdsInfo).onErrorReturnItem(defaultInfo);
    }

    private Object fetchMiniMkdsInfo() throws Exception {
        return ApiObservables.request(UrlBuilder.getMiniMkdsInfoUrl(course), null,
                MiniMkdsInfo.class, false);
    }

    private void showInfo(MiniMkdsInfo miniMkdsInfo, String desc) {
        if (miniMkdsInfo == null) {
            showLoadError();
            return;
        }
        descView.setText(desc);
        // The course id for starting exercises comes from AppContext, not from the course path
        // variable.
        final int courseId = AppContext.getInstance().getCourseId();
        // Statuses 111 and 222 keep this screen open. Statuses 444, 555, 333 and 666 hand off to
        // another screen and finish, and any other status shows the error view.
        switch (miniMkdsInfo.getStatus()) {
            case 111: // 没有模考
                StatLogger.logEvent(10012602, "进入小模考页面状态", "暂无模考");
                contentContainer.setVisibility(View.VISIBLE);
                timeTipView.setVisibility(View.GONE);
                break;
            // The content area stays visible and the start time is shown, for example as
            // 下场小模考开始时间：followed by the formatted date and time.
            case 222: // 模考未开始
                contentContainer.setVisibility(View.VISIBLE);
                timeTipView.setVisibility(View.VISIBLE);
                timeTipView.setText(String.format("下场小模考开始时间：%s", TimeFormatter.formatDateTime(miniMkdsInfo.getStartTime())));
                break;
            // A new exercise is created from the sheet id and type, so the sheet is required. A
            // logged-out user goes to the instruction screen instead.
            case 444:
                if (miniMkdsInfo.getSheetVO() == null) {
                    showLoadError();
                    return;
                }
                if (SessionManager.getInstance().isLogin()) {
                    StatLogger.logEvent(10012602, "进入小模考页面状态", "进入练习");
                    ExerciseStarter.startExercise(this, courseId, CreateExerciseApi.CreateExerciseForm.genCommonForm(
                            (int) miniMkdsInfo.getSheetVO().getId(), miniMkdsInfo.getSheetVO().getType()), 20);
                } else {
                    gotoInstruction(courseId, miniMkdsInfo, desc);
                }
                finish();
                break;
            // Resumes the exercise that already exists under the given exercise id, with no sheet
            // data needed.
            case 555:
                if (SessionManager.getInstance().isLogin()) {
                    StatLogger.logEvent(10012602, "进入小模考页面状态", "进入练习");
                    ExerciseStarter.startExercise(this, courseId, miniMkdsInfo.getExerciseId(), 20);
                } else {
                    gotoInstruction(courseId, miniMkdsInfo, desc);
                }
                finish();
                break;
            // 333 falls through to 666, so both statuses open the report for the existing exercise
            // id.
            case 333:
            case 666: // 查看报告
                StatLogger.logEvent(10012602, "进入小模考页面状态", "进入报告");
                ExerciseStarter.startReport(this, courseId, miniMkdsInfo.getExerciseId());
                finish();
                break;
            default:
                showLoadError();
        }
    }

    private void gotoInstruction(int courseId, MiniMkdsInfo miniMkdsInfo, String descStr) {
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/miniMkds/instruction")
                .param("courseId", courseId)
                .param("miniMkdsInfo", miniMkdsInfo)
                .param("desc", descStr)
                .build();
        Router.getInstance().navigate(this, request);
    }

    /**
     * The error is drawn inside the content container rather than shown as a toast.
     */
    private void showLoadError() {
        ToastUtils.showEmptyView((ViewGroup) contentContainer, "请求数据失败");
    }
}
