package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.api.CourseListApi;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.home.banner.BannerApis;
import com.vallenix.android.module.home.banner.BannerData;
import com.vallenix.android.module.home.menu.MenuApis;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads what a home card shows from the server: the courses of its exam (course set and quiz),
 * and for the chosen course (the one asked for, else the first) its keypoint tree, its menu and
 * its banner line. The course list and keypoints must come; menu and banner may fail.
 */
public class CardDataLoader {
    private static final int BANNER_WIDTH = 1080;
    private static final int BANNER_HEIGHT = 240;

    public Observable<Card> load(Card card, int courseId) {
        return Observable.fromCallable(() -> {
            String courseSet = card.getCourseSetPrefix();
            int quizId = card.getQuizId();
            List<CourseWithConfig> courses = CourseListApi.create().getCourseList(courseSet, quizId, "no-cache").blockingFirst();
            card.courseList = courses;
            CourseWithConfig course = null;
            for (CourseWithConfig c : courses) {
                if (c.getId() == courseId) {
                    course = c;
                }
            }
            if (course == null && !courses.isEmpty()) {
                course = courses.get(0);
            }
            String prefix = course == null ? courseSet : course.getPrefix();

            ListCategoriesApi categories = RetrofitFactory.getInstance().create(CourseConfig.getTikuBaseUrl(), ListCategoriesApi.class);
            TiRsp<List<Keypoint>> keypoints = categories.getKeypoints(prefix, null, ListCategoriesApi.buildCacheKey(prefix, 0), null)
                    .blockingFirst();
            card.coursePrefixToKeyPoints.put(prefix, keypoints.getData());

            try {
                MenuInfo menu = RetrofitFactory.getInstance().create(CourseConfig.getTikuBaseUrl(), MenuApis.class)
                        .getMenuInfo(prefix).blockingFirst();
                card.coursePrefixToMenu.put(prefix, menu);
                card.menuInfo = menu;
            } catch (RuntimeException e) {
                card.menuInfo = card.coursePrefixToMenu.get(prefix);
            }
            try {
                TiRsp<BannerData> banner = BannerApis.create().getBanners(prefix, quizId, BANNER_WIDTH, BANNER_HEIGHT, 0).blockingFirst();
                card.banner = banner.getData();
            } catch (RuntimeException e) {
                card.banner = null;
            }
            card.infoLoaded = true;
            return card;
        });
    }
}
