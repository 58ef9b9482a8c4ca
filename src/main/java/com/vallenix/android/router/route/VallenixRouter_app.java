package com.vallenix.android.router.route;

import com.vallenix.android.essay.correct_count.pay.EssayPayActivity;
import com.vallenix.android.essay.feature.correct.EssayCorrectCountActivity;
import com.vallenix.android.essay.feature.question.list.QuestionListActivity;
import com.vallenix.android.gwy.question.quick_ask.QuickAskSolutionActivity;
import com.vallenix.android.module.article_training.home.phase.task.DisplayTextVideoActivity;
import com.vallenix.android.module.coroom.coroom.CoStudyRoomActivity;
import com.vallenix.android.module.feed.activity.FavoriteActivity;
import com.vallenix.android.module.feed.activity.NotificationListActivity;
import com.vallenix.android.module.msfd.enroll.MsfdEnrollActivity;
import com.vallenix.android.module.notification_center.list.NoticesActivity;
import com.vallenix.android.module.notification_center.list.NoticesSearchActivity;
import com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect.InterviewQAHomeworkToCorrectActivity;
import com.vallenix.android.module.prime_manual.buy.PrimeManualBuyActivity;
import com.vallenix.android.module.prime_manual.buy.PrimeManualPayActivity;
import com.vallenix.android.module.shuatiban.room.STBQuestionActivity;
import com.vallenix.android.module.vip.ebook.read.ReadEBookActivity;
import com.vallenix.android.module.zixi.buy.ZixiBuyActivity;
import com.vallenix.android.module.vip_lecture.home.VIPLectureHomeActivity;
import com.vallenix.android.one_to_one.lecture.home.One2OneLectureHomeActivity;
import com.vallenix.android.one_to_one.lecture.report.One2OneLectureReportActivity;
import com.vallenix.android.one_to_one.reservation.activity.HomeActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.setting.base.welcome.WelcomeAudioSettingActivity;
import com.vallenix.android.setting.recommend.RecommendSwitchActivity;
import com.vallenix.android.uni.feature.prime_entrance.PrimeEntranceActivity;
import com.vallenix.android.smartpen.config.PenConfigActivity;
import com.vallenix.android.smartpen.config.PenNameActivity;
import com.vallenix.android.smartpen.booklist.BookListActivity;
import com.vallenix.android.uni.activity.paper.PaperLabelsActivity;
import com.vallenix.android.uni.activity.papers.label.LabelsActivity;
import com.vallenix.android.uni.activity.profile.AboutActivity;
import com.vallenix.android.uni.feature.weeklyreport.activity.WeeklyReportActivity;
import com.vallenix.android.uni.scan.ScanHelpActivity;
import com.vallenix.android.uni.feature.xianxia.activity.LectureCommentActivity;
import com.vallenix.android.zixi.bszx.room.BszxRoomActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.RouteHandler;
import unnamed.RouteProvider;

/**
 * The route table of the screens whose module has no table in the tree: each entry is written from
 * the screen's own {@code @Route} (its paths and priority), then the paths that the program opens for
 * screens that carry none.
 */
public class VallenixRouter_app implements RouteProvider {

    static final List<Class<?>> SCREENS = Arrays.asList(
            EssayPayActivity.class, EssayCorrectCountActivity.class, QuestionListActivity.class,
            QuickAskSolutionActivity.class, DisplayTextVideoActivity.class, CoStudyRoomActivity.class,
            FavoriteActivity.class, NotificationListActivity.class, InterviewQAHomeworkToCorrectActivity.class,
            PrimeManualBuyActivity.class, PrimeManualPayActivity.class, STBQuestionActivity.class,
            ReadEBookActivity.class, ZixiBuyActivity.class, One2OneLectureReportActivity.class,
            WelcomeAudioSettingActivity.class, RecommendSwitchActivity.class, PenConfigActivity.class,
            PenNameActivity.class, LectureCommentActivity.class, BszxRoomActivity.class,
            NoticesActivity.class, NoticesSearchActivity.class, ScanHelpActivity.class);

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        for (Class<?> screen : SCREENS) {
            Route route = screen.getAnnotation(Route.class);
            RouteMeta.Type type = RouteHandler.class.isAssignableFrom(screen)
                    ? RouteMeta.Type.ROUTING : RouteMeta.Type.ACTIVITY;
            for (String path : route.value()) {
                list.add(new RouteMeta(path, route.priority(), screen, type));
            }
        }
        // The home menu's tiles (MenuRouter) open these paths; their screens carry no @Route.
        list.add(new RouteMeta("/{tiCourse}/one2one/home", Integer.MAX_VALUE, HomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/one2one/lecture/home", Integer.MAX_VALUE, One2OneLectureHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/vip_lecture/home", Integer.MAX_VALUE, VIPLectureHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/prime/entrance", Integer.MAX_VALUE, PrimeEntranceActivity.class, RouteMeta.Type.ACTIVITY));
        // Paths that other screens open for screens that carry no @Route.
        list.add(new RouteMeta("/paper/labels", Integer.MAX_VALUE, PaperLabelsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/paper/labels", Integer.MAX_VALUE, LabelsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/weekly/report", Integer.MAX_VALUE, WeeklyReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/msfd/home", Integer.MAX_VALUE, MsfdEnrollActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/book/list", Integer.MAX_VALUE, BookListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/about", Integer.MAX_VALUE, AboutActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
