/*
 * Shows a learner's overview for one lecture. On create it sets up the status bar, records lecture
 * info for tracking, requests the overall data and wires the title bar. When the data arrives,
 * bindHeader fills the name, student number, avatar, smart pen entry and category chart, and
 * bindServiceList sets up the service grid. Title bar buttons open the service chat, a lecture
 * switch dialog, home and study history, while scrolling fades in the title bar background.
 */
package com.vallenix.android.module.jingpinban.overall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;
import com.vallenix.android.module.jingpinban.overall.categorydetail.CategoryDetailDialog;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.responsive.recyclerview.RespGridLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.PrimeLectureApi;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ExposureTracker;
import unnamed.GridSpaceDecoration;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.PrimeServiceAdapter;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.EventLogger;
import unnamed.StatsTracker;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewHelper;
import unnamed.WindowUtils;

/**
 * 精品班学情页
 */
@Route("/jingpinban/overall/{lectureId}")
public class JPBOverallActivity extends BaseActivity {
    @BindView
    public ImageView avatar;
    @BindView
    public TextView name;
    @RequestParam
    public String tiCourse;
    @RequestParam
    public String keCourse;
    @BindView
    public TextView studentNo;
    @BindView
    public View smartPenEntry;
    @BindView
    public CategoryChatView categoryChatView;
    @BindView
    public RecyclerView primeServiceListView;
    @BindView
    public NestedScrollView scrollView;
    @RequestParam
    public String lectureName;
    @RequestParam
    public PrimeLecture.KeFuConfig keFuConfig;
    @PathVariable
    public long lectureId;

    /**
     * Serialized to JSON as the orderInfo parameter of the chat route, carrying only the config's
     * content name.
     */
    public static class OrderInfo extends BaseData {
        public String title;

        public OrderInfo(String title) {
            this.title = title;
        }
    }

    /**
     * Prefers the signed-in user's nickname, then the last four characters of their phone, then
     * the given default. For example, phone "5551234" yields "1234". A phone shorter than four
     * characters is returned whole, because the start index is clamped at 0.
     */
    private String getDisplayName(String defaultName) {
         User user = UserSession.getInstance().getUser();
         if (user != null) {
             if (!StringUtils.isEmpty(user.getNickname())) {
                 return user.getNickname();
             } else if (!StringUtils.isEmpty(user.getPhone())) {
                 String phone = user.getPhone();
                 return phone.substring(Math.max(phone.length() - 4, 0));
             }
         }
         return defaultName;
    }

    private void bindHeader(Overall overall) {
        // The entry is visible only when the lecture exists and supports the smart pen. The click
        // listener is attached either way, but a gone view gets no clicks.
        boolean showSmartPenEntry = overall.primeLecture != null && overall.primeLecture.isSupportSmartPen();
        smartPenEntry.setVisibility(showSmartPenEntry ? View.VISIBLE : View.GONE);
        smartPenEntry.setOnClickListener((view) -> {
            StatsTracker.trackClick(view.getContext(), "smart.pen");
            Router.getInstance().openUrl(this, "/smartpen/book/list");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (showSmartPenEntry) {
            StatsTracker.trackViewExposure(smartPenEntry, "smart.pen");
        }

        // The session user's name wins. The nickname from the overall is only the fallback, and an
        // empty string is used when that user is missing.
        name.setText(getDisplayName(overall.getUser() != null ? overall.getUser().getNickName() : ""));
        // The student number gets a label prefix and is left empty when there is no enrollment
        // record.
        studentNo.setText(overall.getUserPrimeLecture() != null ? "学号：" + overall.getUserPrimeLecture().studentNo : "");
        if (overall.getUser() != null) {
            ImageLoader.with(avatar).load(overall.getUser().getAvatarUrl())
                    .apply(new ImageOptions().circleCrop().error(R.drawable.user_avatar_default).placeholder(R.drawable.user_avatar_default))
                    .into(avatar);
        }
        // Renders the chart in mode 1. Clicks flagged as initial are ignored; any other click
        // opens a detail dialog for the chosen category and tracks its event name.
        categoryChatView.render(1, CategoryChatView.createData(overall, 1, null, categoryDetail -> {
            if (!categoryDetail.isInitClick) {
                CategoryDetailDialog dialog = new CategoryDetailDialog(this, lectureId, overall, categoryDetail.categoryPosWithChat);
                dialog.show();
                StatsTracker.trackClick(this, categoryDetail.categoryPosWithChat.eventName);
                EventLogger.log(60010092L);
            }
        }));
    }

    private void bindServiceList(Overall overall) {
        primeServiceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure of visible items is checked only when scrolling stops, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureTracker.of(recyclerView).check();
                }
            }
        });
        primeServiceListView.setAdapter(new PrimeServiceAdapter(overall.getUserPrimeServiceStats(), lectureId));
        primeServiceListView.setLayoutManager(new RespGridLayoutManager(this, R.integer.jpb_overall_prime_service_span));
        // The count check keeps the spacing decoration from being added again if the list is bound
        // a second time.
        if (primeServiceListView.getItemDecorationCount() == 0) {
            // Negative values shrink the gaps between cells and the top and bottom margins, while
            // left and right margins stay at 5dp.
            primeServiceListView.addItemDecoration(
                    GridSpaceDecoration.builder(this)
                    .verticalSpacing(-DisplayUtils.dp2px(9))
                    .horizontalSpacing(- DisplayUtils.dp2px(10))
                    .margins(DisplayUtils.dp2px(5), -DisplayUtils.dp2px(3), DisplayUtils.dp2px(5), -DisplayUtils.dp2px(3))
                    .build()
            );
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_overall_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0 makes the translucent status bar fully transparent, so the page draws beneath
        // it. The scroll listener fills the title bar background later.
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setLightStatusBar(getWindow());
        // Lecture info is registered for tracking before the request, and view binding only runs
        // after the response.
        StatsTracker.setLectureInfo(this, lectureId, lectureName, keCourse);
        PrimeLectureApi.getInstance().getOverall(lectureId)
                .subscribe(new RspObserver<Overall>(this) {
                    @Override
                    public void onSuccess(@NonNull Overall overall) {
                        // Both bind steps run only in onSuccess, so without a successful response
                        // the header and list are never filled.
                        bindHeader(overall);
                        bindServiceList(overall);
                    }
                });
        // The title bar is wired right away, independent of the request, so its buttons work while
        // data loads.
        initTitleBar();
    }

    private void initTitleBar() {
        View titleBar = findViewById(R.id.title_bar);
        ViewHelper titleBarHelper = new ViewHelper(titleBar);
        titleBarHelper.setOnClickListener(R.id.kefu, v -> {
            StatsTracker.trackClick(v.getContext(), "mydata.service");
            openKefuChat();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarHelper.setOnClickListener(R.id.back, v -> {
            StatsTracker.trackClick(v.getContext(), "mydata.back");
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarHelper.setOnClickListener(R.id.history, v -> {
            StatsTracker.trackClick(v.getContext(), "mydata.history");
            // The dialog receives the activity's loading dialog and two callbacks. One opens the
            // home page of a past lecture; the other opens the course entrance.
            SwitchDialog switchDialog = new SwitchDialog(this, this.loadingDialog, this::openLectureHistory, this::openPrimeEntrance);
            switchDialog.show(1, this.lectureId, tiCourse, keCourse);
            EventLogger.log(60010033L);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarHelper.setOnClickListener(R.id.home, v -> {
            // CLEAR_TOP removes activities above an existing home screen instead of stacking a new
            // one.
            RouteRequest routeRequest =
                    new RouteRequest.RouteRequestBuilder().path("/home")
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build();
            Router.getInstance().open(this, routeRequest);
            EventLogger.log(60010035L);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.study_history).setOnClickListener(v -> {
            StatsTracker.trackClick(this, "mydata.studyhistory");
            Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                    .path("/jingpinban/studyHistory")
                    .param("lectureId", lectureId)
                    .param("tiCourse", tiCourse)
                    .param("keCourseName", keCourse)
                    .param("lectureTitle", lectureName)
                    .build());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View titleBarShadow = titleBar.findViewById(R.id.title_bar_shadow);
        View titleBarBg = findViewById(R.id.title_bar_bg);
        // Background and shadow appear as soon as scrollY is above 0, and their alpha rises
        // linearly over the first 44dp. For example, if 44dp is 132px, scrollY 66 gives alpha 0.5,
        // and any value from 132 up stays at 1.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            titleBarBg.setBackgroundColor(scrollY > 0 ? 0xffffffff : 0);
            titleBarShadow.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            float alpha = scrollY * 1.0f / DisplayUtils.dp2px(44);
            titleBarBg.setAlpha(Math.min(1F, alpha));
            titleBarShadow.setAlpha(Math.min(1F, alpha));
        });

        // Exposure of the four title bar actions is reported once, when the bar is set up.
        StatsTracker.trackExposure(this, "mydata.back");
        StatsTracker.trackExposure(this, "mydata.history");
        StatsTracker.trackExposure(this, "mydata.service");
        StatsTracker.trackExposure(this, "mydata.studyhistory");
    }

    public void openLectureHistory(PrimeLectureItem primeLecture) {
        // Opens the home page of the chosen lecture using this activity's course and the lecture's
        // online flag.
        Router.getInstance().open(this, RouterUtils.buildJingpinbanHomeRequest(tiCourse, primeLecture.getId(), primeLecture.isOnline(), "jpbhistory"));
    }

    /**
     * The unused Void parameter lets this method serve as a one-argument callback. The course
     * forms the first path segment.
     */
    public void openPrimeEntrance(Void nil) {
        RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                .path(String.format("/%s/prime/entrance", tiCourse))
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build();
        Router.getInstance().open(this, routeRequest);
    }

    /**
     * The config parts are optional. Order info is added whenever a config exists, while account
     * and skill group are added only when the nested config holds non-empty values. With no
     * config, the chat opens without parameters.
     */
    private void openKefuChat() {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.path("/kefu/chat");
        if (keFuConfig != null) {
            builder.param("orderInfo", JsonUtils.toJson(new OrderInfo(keFuConfig.contentName)));
        }
        if (keFuConfig != null && keFuConfig.config != null) {
            if (CollectionUtils.isNotEmpty(keFuConfig.config.imAccount)) {
                builder.param("imAccount", keFuConfig.config.imAccount);
            }
            if (CollectionUtils.isNotEmpty(keFuConfig.config.skillGroup)) {
                builder.param("skillGroup", keFuConfig.config.skillGroup);
            }
        }
        Router.getInstance().open(this, builder.build());
    }
}
