/*
 * Serves as the entry screen for the latest mini mock exam. On creation it shows a loading dialog,
 * fetches the front page texts and the exam info together, and then either routes away or shows a
 * description. The two responses are zipped into one map keyed by class name, unpacked into
 * frontPage and miniJamInfo on the main thread, and used in onComplete. The info status picks the
 * next step: open the report, start the exercise (behind the guide while it has not been shown),
 * show the next start time or an idle description, or show an error view.
 */
package com.vallenix.android.essay.feature.miniJam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.miniJam.data.MiniJamFrontPage;
import com.vallenix.android.essay.feature.miniJam.data.MiniJamInfo;
import com.vallenix.android.essay.feature.miniJam.guide.EssayMiniJamGuideFragment;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.ResponseObserver;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.WindowUtils;

@Route(value = "/shenlun/miniJam/latest", priority = 1)
public class EssayMiniJamInfoActivity extends BaseActivity {

    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.time_tip)
    TextView timeTipView;
    @BindView(R.id.mini_jam_desc_title_view)
    TextView descTitleView;
    @BindView(R.id.mini_jam_desc_content_view)
    TextView descContentView;

    /**
     * Both stay null until onNext runs. Missing info is treated as an error, and a missing front
     * page falls back to the default texts.
     */
    private MiniJamInfo miniJamInfo;
    private MiniJamFrontPage frontPage;

    @Override
    public int getLayoutId() {
        return R.layout.essay_mini_jam_info_activity;
    }

    @Override
    public void setupStatusBar() {
        WindowUtils.setStatusBarColor(getWindow(), android.R.color.transparent);
        WindowUtils.applyImmersive(getWindow());
    }

    @Override
    public void onCreate(Bundle was) {
        super.onCreate(was);
        loadData();
    }

    private Observable<TiRsp<MiniJamFrontPage>> fetchFrontPageObservable() {
        return MiniJamApi.create().getMiniMkFrontPage("shenlun");
    }

    private Observable<TiRsp<MiniJamInfo>> fetchInfoObservable() {
        return MiniJamApi.create().getMiniJamInfo("shenlun");
    }

    private void loadData() {
        dialogManager.show(LoadingDataDialog.class);
        // zip waits for one response from each request and combines them, so the handler sees both
        // results at once. subscribeOn moves the requests onto the io scheduler, and observeOn
        // brings the callbacks back to the main thread.
        Observable.zip(
                fetchFrontPageObservable(),
                fetchInfoObservable(),
                (frontPageRsp, miniJamInfoRsp) -> {
                    // HashMap accepts null values, so a response without data becomes a null entry
                    // here and a null field later, not a failure.
                    Map<String, BaseData> result = new HashMap<>();
                    result.put(MiniJamFrontPage.class.getName(), frontPageRsp.getData());
                    result.put(MiniJamInfo.class.getName(), miniJamInfoRsp.getData());
                    return result;
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Map<String, BaseData>>() {
                    @Override
                    public void onNext(Map<String, BaseData> map) {
                        frontPage = (MiniJamFrontPage) map.get(MiniJamFrontPage.class.getName());
                        miniJamInfo = (MiniJamInfo) map.get(MiniJamInfo.class.getName());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dialogManager.dismiss(LoadingDataDialog.class);
                        showStatusView();
                        updateDescriptionViews();
                    }
                });
    }

    private void updateDescriptionViews() {
        // A null front page, or an empty title or content, falls back to the matching default
        // string resource, and each view decides on its own.
        if (frontPage != null && !StringUtils.isEmpty(frontPage.getTitle())) {
            descTitleView.setText(frontPage.getTitle());
        } else {
            descTitleView.setText(getResources().getString(R.string.mini_jam_desc_default_title));
        }
        if (frontPage != null && !StringUtils.isEmpty(frontPage.getContent())) {
            descContentView.setText(frontPage.getContent());
        } else {
            descContentView.setText(getResources().getString(R.string.mini_jam_desc_default_content));
        }
    }

    private void showLoadError() {
        ToastUtils.showEmptyView(contentContainer, "请求数据失败");
    }

    private void showStatusView() {
        if (miniJamInfo == null) {
            showLoadError();
            return;
        }
        // Each branch ends in one of four outcomes: route and finish, enter the exercise, reveal
        // the scroll view, or show the error view. Any branch whose required ids are not all
        // positive ends in the error view.
        switch (miniJamInfo.getStatus()) {
            // 333 and 666 share the report route, which needs both paperId and exerciseId above
            // zero.
            case 333:
            case 666:
                EventLogger.log(10021202, "status", "进入报告");
                if (miniJamInfo.getPaperId() > 0 && miniJamInfo.getExerciseId() > 0) {
                    Router.getInstance().open(
                            getBaseActivity(),
                            new RouteRequest.RouteRequestBuilder()
                                    .path("/shenlun/report/minimkds")
                                    .addParam("paperId", miniJamInfo.getPaperId())
                                    .addParam("exerciseId", miniJamInfo.getExerciseId())
                                    .build());
                    finish();
                    return;

                }
                showLoadError();
                return;
            case 444:
                EventLogger.log(10021202, "status", "进入练习");
                // 444 checks sheetId and paperId, while 555 below checks paperId and exerciseId.
                // Both then go through the same enterExercise call.
                if (miniJamInfo.getSheetId() > 0 && miniJamInfo.getPaperId() > 0) {
                    enterExercise();
                    return;
                }
                showLoadError();
                return;
            case 555:
                EventLogger.log(10021202, "status", "进入练习");
                if (miniJamInfo.getPaperId() > 0 && miniJamInfo.getExerciseId() > 0) {
                    enterExercise();
                    return;
                }
                showLoadError();
                return;
            case 222:
                // This branch and the 111 branch both reveal the scroll view, but only this one
                // shows the start-time tip.
                scrollView.setVisibility(View.VISIBLE);
                timeTipView.setVisibility(View.VISIBLE);
                timeTipView.setText(String.format("下场小模考开始时间：%s", TimeFormatter.formatDateTime(miniJamInfo.getStartTime())));
                return;
            case 111:
                EventLogger.log(10021202, "status", "暂无模考");
                scrollView.setVisibility(View.VISIBLE);
                timeTipView.setVisibility(View.GONE);
                return;
            // 000 is an octal literal equal to 0, and it shares the error view with any status not
            // listed.
            case 000:
            default:
                showLoadError();
        }
    }

    /**
     * The same runnable either runs at once or is handed to the guide fragment when the guide has
     * not been shown yet. On the guide path, a null frontPage falls back to the default texts.
     */
    private void enterExercise() {
        Runnable enterExerciseRunnable = () -> {
            RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                    .path("/essay/minijam/exercise")
                    .addParam("exerciseId", miniJamInfo.getExerciseId())
                    .addParam("paperId", miniJamInfo.getPaperId())
                    .addParam("sheetId", miniJamInfo.getSheetId())
                    .addParam("sheetType", 25)
                    .requestCode(18)
                    .build();
            // The activity finishes on whatever result the exercise screen returns, so leaving the
            // exercise does not come back to this info screen.
            getResultLauncher().launch(this, routeRequest, result -> {
                finish();
            });
        };

        // isGuideShown is only read here, not set. On the guide path, entering the exercise
        // depends on the fragment invoking the runnable.
        if (!UserSession.getInstance().isGuideShown()) {
            new EssayMiniJamGuideFragment(
                    getBaseActivity(),
                    getDialogManager(),
                    frontPage != null ? frontPage.getTitle() : getResources().getString(R.string.mini_jam_desc_default_title),
                    frontPage != null ? frontPage.getContent() : getResources().getString(R.string.mini_jam_desc_default_content),
                    enterExerciseRunnable
            ).show();
        } else {
            enterExerciseRunnable.run();
        }
    }
}
