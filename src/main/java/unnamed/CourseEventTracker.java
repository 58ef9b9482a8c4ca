/*
 * Builds and sends analytics events for course pages. Each send method creates an EventTracker,
 * fills it with text, number or time fields and calls send with an event name, while the build and
 * add helpers return a partly filled tracker for callers to extend. Page-wide fields travel
 * through ViewModels: registerEventProvider stores a PageEventParams in the activity under
 * "event_provider_" plus the prefix, and createKeCourseEvent reads it back by the same key.
 * Registration must happen on the same activity before createKeCourseEvent is called, or its
 * events carry only ke_course.
 */
package unnamed;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.business.ke.data.PublicClassEpisode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.ke.detail.LectureDetailActivity;
import com.vallenix.android.ke.detail.LectureSPUDetail;
import com.vallenix.android.ke.detail.LectureSPUDetailActivity;
import com.vallenix.android.ke.home.filter.FilterData;

import java.util.List;
import java.util.Map;

public class CourseEventTracker {

    /**
     * Text labels for callers; no method in this class reads them.
     */
    public static String SEARCH = "搜索";
    public static String SEARCH_RESULT_CLICK = "点击搜索结果";
    public static String VIEW_HIDDEN = "查看隐藏";
    public static String BACK = "返回";
    public static String CLICK_CANCEL = "点击取消";
    public static String CALENDAR_TODAY_REMINDER = "课程日历今日课程提醒";
    public static String INTERVIEW_COACHING = "面试辅导";
    public static String TAB_SWITCH = "tab切换";
    public static String SWIPE_COURSE_CARD = "滑动课程卡片";
    public static String PIN_TOP = "置顶";
    public static String CANCEL_PIN_TOP = "取消置顶";
    public static String HIDE = "隐藏";
    public static String CANCEL_HIDE = "取消隐藏";
    public static String COURSE_CARD = "课程卡片";
    public static String FAVORITE_COURSE_CARD = "收藏课程卡片";
    public static String BATCH_DOWNLOAD = "批量下载";
    public static String SELECT_ALL = "全选";
    public static String CANCEL_FAVORITE = "取消收藏";

    /**
     * Puts the count under a key chosen by courseType, with the same 1/2/other split as
     * getCourseTypeName. 1 gives history_course, 2 gives today_course, and any other value,
     * including 0 or negatives, gives future_course. For example, courseType 2 with count 4 adds
     * today_course=4 next to element_content.
     */
    public static EventTracker buildCourseTypeParams(Intent intent, String elementContent, int courseType, int count) {
        EventTracker params = EventTracker.create();
        params.addIntent(intent);
        params.putText("element_content", elementContent);
        if (courseType == 1) {
            params.putNumber("history_course", count);
        } else if (courseType == 2) {
            params.putNumber("today_course", count);
        } else {
            params.putNumber("future_course", count);
        }
        return params;
    }

    public static void sendFreeCourseShow(Intent intent, int tabIndex, int count) {
        final EventTracker params = EventTracker.create();
        params.addIntent(intent);
        // course_tab is the tab index mapped through getCourseTypeName, so tab 1 sends
        // "history.course" and any index other than 1 or 2 sends "future.course".
        params.putText("course_tab", getCourseTypeName(tabIndex));
        params.putNumber("course_count", count);
        params.send("fb_free_course_show");
    }

    public static void sendCourseSearchClick(LectureCourse course, String text) {
        final EventTracker params = EventTracker.create();
        addCourseInfo(params, course);
        params.putText("element_content", text);
        params.send("fb_course_search_page_click");
    }

    public static void sendCourseSearchShow(LectureCourse course) {
        final EventTracker params = EventTracker.create();
        addCourseInfo(params, course);
        params.send("fb_course_search_page_show");
    }

    public static void sendCourseSearchResultClick(LectureCourse course, Goods.LectureSummary summary, String text) {
        final EventTracker params = EventTracker.create();
        addCourseInfo(params, course);
        params.putText("element_content", text);
        // The content fields come from summary only when it is non-null; a null summary still
        // sends the event with the course fields and element_content.
        if (summary != null) {
            params.putNumber("content_type", summary.getContentType());
            params.putNumber("content_id", summary.getId());
            params.putText("content_title", summary.getTitle());
        }

        params.send("fb_course_search_result_click");
    }

    public static void sendCourseSearchResultShow(LectureCourse course) {
        final EventTracker params = EventTracker.create();
        addCourseInfo(params, course);
        params.send("fb_course_search_result_show");
    }

    public static void sendViewHistoryClick(Context context, String text) {
        final EventTracker params = EventTracker.create();
        addCurrentPage(params, context);
        params.putText("element_content", text);
        params.send("fb_view_history_click");
    }

    /**
     * Returns params unchanged when either argument is null, and adds nothing unless the context
     * resolves to an FbActivity. In that case it adds the activity's intent fields and its page
     * name under "currentPage". Returning params lets callers chain putText, as sendMyCourseClick
     * does.
     */
    public static EventTracker addCurrentPage(EventTracker params, Context context) {
        if (params == null || context == null) {
            return params;
        }
        final Activity activity = ActivityUtils.findActivity(context);
        if (activity instanceof FbActivity) {
            params.addIntent(((FbActivity) activity).getIntent());
            params.putText("currentPage", ((FbActivity) activity).getPageName());
        }
        return params;
    }

    /**
     * @param list 对应筛选提中的一个列表
     * @return 如果有选中, 按","拼接后返回选中项的name. 否则返回"全部"
     */
    public static String joinSelectedNames(List<FilterData.FilterItem> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuffer buffer = new StringBuffer();
            for (FilterData.FilterItem item : list) {
                if (item.isSelect()) {
                    buffer.append(item.getName());
                    buffer.append(",");
                }
            }
            // Each selected name is followed by a comma, so the buffer always ends in a comma that
            // must be dropped. Items A (selected), B (not) and C (selected) build "A,C," and
            // return "A,C". A list with nothing selected leaves the buffer empty and falls through
            // to "全部", the same result as an empty list.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
                return buffer.toString();
            }
        }
        return "全部";
    }

    /**
     * A null filter yields null rather than an empty map. Otherwise the map always holds the four
     * select_ keys, each with the joined names or "全部", ready to pass as kv to senders such as
     * sendCourseListView.
     */
    public static Map<String, String> buildFilterParams(FilterData filter) {
        if (filter == null) {
            return null;
        }
        Map<String, String> kv = new ArrayMap<>();
        kv.put("select_type", joinSelectedNames(filter.getLectureTypes()));
        kv.put("select_examtype", joinSelectedNames(filter.getTargetExamTypes()));
        kv.put("select_price", joinSelectedNames(filter.getPriceTypes()));
        kv.put("select_mode", joinSelectedNames(filter.getTeachChannelTypes()));
        return kv;
    }

    /**
     * 需要使用CourseEventTracker#registerEventProvider提前注册, 否则只带ke_course
     *
     * @param context ke projectContext
     * @param prefix  ke prefix
     * @see CourseEventTracker#registerEventProvider(FragmentActivity, String, String, LectureCourse)
     */
    public static EventTracker createKeCourseEvent(Context context, String prefix) {
        Activity activity = ActivityUtils.findActivity(context);
        if (activity instanceof FragmentActivity) {
            // get returns the PageEventParams already stored under this key by
            // registerEventProvider. If none was stored, the activity's default factory cannot
            // call the three-argument constructor, so get throws, the exception is swallowed and
            // the fallback below sends only ke_course. buildPageEvent makes a new tracker on each
            // call, so fields that callers add never reach the stored params.
            try {
                return new ViewModelProvider((FragmentActivity) activity).get(CourseEventTracker.EVENT_PROVIDER_KEY + prefix, PageEventParams.class).buildPageEvent();
            } catch (Exception ignored) {
            }
        }
        // This fallback is also the path for a context that does not resolve to a
        // FragmentActivity.
        EventTracker params = EventTracker.create();
        params.putText("ke_course", prefix);
        return params;
    }

    /**
     * A null episode, or a null inner episode, gives null, which createCalendarParams then writes
     * as free_course_outside. Play status 0 splits on whether the user has reserved, 2 and 3 share
     * one label, and every other value maps to "已过期". sendEpisodeClick differs here by leaving
     * unknown statuses null.
     */
    public static String getEpisodeStatusText(@Nullable PublicClassEpisode episode) {
        if (episode == null || episode.getEpisode() == null) {
            return null;
        }
        final String episodeStatus;

        switch (episode.getEpisode().getPlayStatus()) {
            case 0:
                episodeStatus = episode.isHasReserved() ? "已预约" : "预约直播";
                break;
            case 1:
                episodeStatus = "直播中";
                break;
            case 2:
            case 3:
                episodeStatus = "观看回放";
                break;
            default:
                episodeStatus = "已过期";
                break;
        }
        return episodeStatus;
    }


    /**
     * Shared key prefix. registerEventProvider and createKeCourseEvent both append the ke prefix,
     * so prefix "p" is stored and looked up as "event_provider_p".
     */
    private static final String EVENT_PROVIDER_KEY = "event_provider_";

    // 注册页面埋点公共参数, 供createKeCourseEvent读取
    public static void registerEventProvider(FragmentActivity activity, String keCoursePrefix, String currentPage, LectureCourse course) {
        // The factory is used only when nothing is stored under the key yet. A second registration
        // with the same prefix in the same activity keeps the first PageEventParams and ignores
        // the new currentPage and course. The stored object lives as long as the activity's
        // ViewModelStore.
        new ViewModelProvider(activity, new CourseViewModelFactory(keCoursePrefix, currentPage, course)).get(CourseEventTracker.EVENT_PROVIDER_KEY + keCoursePrefix, PageEventParams.class);
    }

    public static void sendGoodsDetail(Context context, String keCoursePrefix, Goods goods, String eventName, Map<String, String> kv) {
        String contentType = null;
        String contentTitle = null;
        // content_type and content_title are set only for content types 0, 3, 13 and 14, each read
        // from the matching summary on goods; any other type sends both as null.
        switch (goods.getContentType()) {
            case 0:
                contentType = "课程";
                contentTitle = goods.getLectureSummary().getTitle();
                break;
            case 3:
                contentType = "商品集";
                contentTitle = goods.getLectureSetSummary().getTitle();
                break;
            case 14:
                contentType = "规格化课程";
                contentTitle = goods.getLectureSPUSummary().getTitle();
                break;
            case 13:
                contentType = "导购";
                contentTitle = goods.getGuideContentSummary().getTitle();
        }

        // Page-wide fields go in first, then the caller's kv, then the content fields. The sale
        // status is always computed from the lecture summary, whatever the content type.
        EventTracker event = createKeCourseEvent(context, keCoursePrefix);
        final Pair<?, ? extends CharSequence> goodsSaleStatus = SaleStatusUtils.getSaleStatus(goods.getLectureSummary());
        putAllParams(event, kv);
        event.putText("content_type", contentType);
        event.putNumber("content_id", goods.getId());
        event.putText("content_title", contentTitle);
        event.putText("goods_sale_status", goodsSaleStatus.second.toString());
        event.send(eventName);

    }

    /**
     * Sends fb_content_detail for one sellable lecture with is_range_price fixed to "false".
     * sendSpuDetail sends the same event name for a spec-grouped course with "true" and only the
     * price range.
     */
    public static void sendLectureSaleDetail(String keCoursePrefix, LectureSPUDetail.LectureForSale content, Intent intent, String contentType, String fbSource) {
        final EventTracker event = EventTracker.create();
        final Pair<?, ? extends CharSequence> goodsSaleStatus = SaleStatusUtils.getSaleStatus(content);

        event.addIntent(intent);
        event.putText("ke_course", keCoursePrefix);
        event.putText("content_type", contentType);
        event.putNumber("content_id", content.getId());
        event.putText("content_title", content.getTitle());
        event.putText("goods_sale_status", goodsSaleStatus.second.toString());
        event.putText("buy_status", content.isPaid() ? "已购买" : "未购买");
        event.putTime("content_start_date", content.getStartTime());
        event.putTime("content_end_date", content.getEndTime());
        // A null episode list counts as 0 episodes instead of being read.
        event.putNumber("episode_number", content.getEpisodes() == null ? 0 : content.getEpisodes().size());
        // is_support_groupon is the text "true" or "false", depending on whether a groupon rule
        // exists.
        event.putText("is_support_groupon", String.valueOf(content.getGrouponRule() != null));
        event.putText("is_range_price", String.valueOf(false));
        event.putNumber("content_original_price", content.getOriginPrice());
        event.putNumber("content_current_price", content.getPayPrice());
        event.putNumber("content_price_rangefloor", content.getFloorPrice());
        event.putNumber("content_price_rangetop", content.getTopPrice());
        event.putText("fb_source", fbSource);

        // content_vip_price is added only when the first discount has show type 1; later discounts
        // are never checked.
        if (CollectionUtils.isNotEmpty(content.getDiscounts()) && content.getDiscounts().get(0).getShowType() == 1) {
            event.putNumber("content_vip_price", content.getDiscounts().get(0).getDiscountedPrice());
        }
        event.send("fb_content_detail");
    }

    public static void sendSpuDetail(String keCoursePrefix, LectureSPUDetail lecture, Intent intent, String fbSource) {
        final EventTracker event = EventTracker.create();
        event.addIntent(intent);
        event.putText("ke_course", keCoursePrefix);
        event.putText("content_type", "规格化课程");
        event.putNumber("content_id", lecture.getId());
        event.putText("content_title", lecture.getTitle());
        event.putText("is_range_price", String.valueOf(true));
        event.putNumber("content_price_rangefloor", lecture.getFloorPrice());
        event.putNumber("content_price_rangetop", lecture.getTopPrice());
        event.putText("fb_source", fbSource);
        event.send("fb_content_detail");
    }

    public static void sendGuideSlide(Context context, String keCoursePrefix, boolean manual) {
        // The page fields come from createKeCourseEvent, so they appear only if
        // registerEventProvider ran for this prefix; manual only picks the operation_type label.
        EventTracker event = createKeCourseEvent(context, keCoursePrefix);
        event.putText("operation_type", manual ? "手动滑动" : "自动滑动");
        event.send("fb_course_guidecenter_slide");
    }

    /**
     * Copies every kv entry as a text field and returns params for chaining; an empty kv adds
     * nothing. The caller must pass a non-null params.
     */
    public static EventTracker putAllParams(@NonNull EventTracker params, Map<String, String> kv) {
        if (CollectionUtils.isNotEmptyMap(kv)) {
            for (String key : kv.keySet()) {
                params.putText(key, kv.get(key));
            }
        }
        return params;
    }

    /**
     * A null course still writes ke_course and select_city, each as null. select_city is also null
     * when the course has no selected province. Returns params for chaining.
     */
    public static EventTracker addCourseInfo(EventTracker params, LectureCourse course) {
        params.putText("ke_course", course == null ? null : course.getPrefix());
        params.putText("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
        return params;
    }

    // 在页面范围的SearchStateViewModel中记录prefix
    public static void loadEventProvider(FragmentActivity activity, String prefix) {
        // The SearchStateViewModel passed in acts only as the factory. Its create returns a fresh
        // instance, and that stored instance, under the default key for SearchStateViewModel,
        // receives keyword. Later calls on the same activity reuse the stored instance and
        // overwrite keyword.
        new ViewModelProvider(activity, new SearchStateViewModel()).get(SearchStateViewModel.class).keyword = prefix;
    }

    public static void sendCourseListElementClick(String elementContent, String prefix, Map<String, String> kv) {
        EventTracker params = EventTracker.create();
        // putAllParams returns the same tracker, so element_content and ke_course are written
        // after the kv fields.
        putAllParams(params, kv).putText("element_content", elementContent);
        params.putText("ke_course", prefix);
        params.send("fb_courselist_element_click");
    }

    public static void sendCourseListView(LectureCourse course, Map<String, String> kv) {
        EventTracker params = EventTracker.create();
        // current_page is fixed to the list page label. ke_course and select_city follow the same
        // null rules as addCourseInfo.
        putAllParams(params, kv)
                .putText("current_page", "课程列表页");

        params.putText("ke_course", course == null ? null : course.getPrefix());
        params.putText("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
        params.send("fb_course_list_view");
    }

    /**
     * Shared base for the free course hint events. hasCourse becomes a has-course or no-course
     * label, highlight is sent as the number free_course, and status, which may be null, is sent
     * as free_course_outside.
     */
    public static EventTracker createCalendarParams(boolean hasCourse, int highlight, String status) {
        EventTracker params = EventTracker.create();
        params.putText("calendar_course", hasCourse ? "有课" : "无课");
        params.putNumber("free_course", highlight);
        params.putText("free_course_outside", status);
        return params;
    }

    /**
     * 精品课提示点击
     *
     * @param hasCourse 日历上是否有课
     * @param highlight 当日精品课提示
     * @param episode   当日精品课提示绑定的episode
     */
    public static void sendFreeCourseClick(boolean hasCourse, int highlight, PublicClassEpisode episode, String content) {
        EventTracker params = createCalendarParams(hasCourse, highlight, getEpisodeStatusText(episode));
        params.putText("element_content", content);
        params.send("fb_myhome_freecourse_click");
    }

    /**
     * 精品课提示展示
     *
     * @param hasCourse 日历上是否有课
     * @param highlight 当日精品课提示
     * @param episode   当日精品课提示绑定的episode
     */
    public static void sendFreeCourseExposure(boolean hasCourse, int highlight, PublicClassEpisode episode) {
        EventTracker params = createCalendarParams(hasCourse, highlight, getEpisodeStatusText(episode));
        params.send("fb_myhome_freecourse_show");
    }

    public static void sendMyCourseClick(Context context, String name) {
        EventTracker params = EventTracker.create();
        addCurrentPage(params, context)
                .putText("element_content", name);
        params.send("fb_my_course_click");
    }

    public static void sendMyCourseShow(Context context, String currentPage, String prefix) {
        EventTracker params = EventTracker.create();
        addCurrentPage(params, context)
                .putText("element_content", currentPage);
        params.putText("ke_course", prefix);
        params.send("fb_my_course_show");
    }

    public static void sendMyCourseSearchClick(Context context, String name) {
        EventTracker params = EventTracker.create();
        addCurrentPage(params, context)
                .putText("element_content", name);
        params.send("fb_my_cource_search_click");
    }

    public static void sendMyCourseSearchResultShow(Context context, int count) {
        EventTracker params = EventTracker.create();
        addCurrentPage(params, context)
                .putText("element_content", count > 0 ? "1" : "0");
        params.send("fb_my_cource_searchresult_show");
    }

    /**
     * @param context
     * @param action  操作类型
     */
    public static void sendContentDetailOperation(Context context, String action) {
        // Nothing is sent unless the context resolves to a FragmentActivity.
        Activity activity = ActivityUtils.findActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // The source tag comes from LectureDetailActivity's getFbSource or from
        // LectureSPUDetailActivity's getSourceTag. The next line keeps the first value for any
        // other activity, so a plain FragmentActivity sends "".
        String fbSrouce = activity instanceof LectureDetailActivity ? ((LectureDetailActivity) activity).getFbSource() : "";
        fbSrouce = activity instanceof LectureSPUDetailActivity ? ((LectureSPUDetailActivity) activity).getSourceTag() : fbSrouce;

        try {
            ViewModelProvider factory = new ViewModelProvider((FragmentActivity) activity);
            // The detail is read from the LectureSPUDetailViewModel stored under its class name.
            // If its LiveData holds no value yet, the method returns without sending.
            LectureSPUDetail detail = factory.get(LectureSPUDetailViewModel.class.getName(), LectureSPUDetailViewModel.class)
                    .getDetail()
                    .getValue();
            if (detail == null) {
                return;
            }
            String prefix = activity.getIntent() != null ? activity.getIntent().getStringExtra("kePrefix") : null;
            EventTracker event = EventTracker.create();
            event.putText("operation_type", action);
            event.putText("ke_course", prefix);
            // A detail with no labels counts as a plain course, otherwise as a spec-grouped
            // course.
            event.putText("content_type", CollectionUtils.isEmpty(detail.getLabels()) ? "课程" : "规格化课程");
            // The id and title prefer the chosen lecture and fall back to the detail itself.
            // goods_sale_status is sent only when a lecture is chosen, and buy_status is "true"
            // only when a chosen lecture exists and is paid.
            event.putNumber("content_id", detail.getChosenLecture() != null ? detail.getChosenLecture().getId() : detail.getId());
            event.putText("content_title", detail.getChosenLecture() != null ? detail.getChosenLecture().getTitle() : detail.getTitle());
            event.putText("fb_source", fbSrouce);
            if (detail.getChosenLecture() != null) {
                event.putText("goods_sale_status", SaleStatusUtils.getSaleStatus(detail.getChosenLecture()).second.toString());
            }
            event.putText("buy_status", String.valueOf(detail.getChosenLecture() != null && detail.getChosenLecture().isPaid()));
            event.send("fb_content_detail_operation");
        } catch (Exception ex) {
            // 忽略埋点异常
        }
    }

    /**
     * Holds the page-wide event fields that registerEventProvider keeps in the activity's
     * ViewModelStore and createKeCourseEvent reads. The fields are final, so they stay as first
     * registered.
     */
    public static class PageEventParams extends ViewModel {
        public final String prefix;
        public final String currentPage;
        public final LectureCourse course;

        public PageEventParams(String prefix, String currentPage, LectureCourse course) {
            this.prefix = prefix;
            this.currentPage = currentPage;
            this.course = course;
        }

        /**
         * Builds a new tracker on each call, holding current_page, select_city and ke_course, so
         * callers can add fields without affecting later events.
         */
        public EventTracker buildPageEvent() {
            EventTracker pageEvent = EventTracker.create();
            pageEvent.putText("current_page", currentPage);
            pageEvent.putText("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
            pageEvent.putText("ke_course", prefix);
            return pageEvent;
        }
    }

    /**
     * Serves as both its own ViewModel and its factory. create ignores the requested class and
     * always returns a new SearchStateViewModel, so it must only be asked for this class.
     */
    public static class SearchStateViewModel extends ViewModel implements ViewModelProvider.Factory {
        public String keyword;

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> kls) {
            return (T) new SearchStateViewModel();
        }
    }

    /**
     * Carries the registration values. create ignores the requested class and always returns a
     * PageEventParams built from them, which matches its only use in registerEventProvider with
     * PageEventParams.class.
     */
    public static class CourseViewModelFactory implements ViewModelProvider.Factory {

        public final String prefix;
        public final String currentPage;
        public final LectureCourse course;

        public CourseViewModelFactory(String prefix, String currentPage, LectureCourse course) {
            this.prefix = prefix;
            this.currentPage = currentPage;
            this.course = course;
        }


        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> kls) {
            return (T) new PageEventParams(prefix, currentPage, course);
        }
    }

    public static void sendFreeCourseClickByType(Intent intent, int courseType, int index) {
        // The tab name for courseType becomes element_content and index fills the count slot.
        // courseType 2 with index 5 therefore sends element_content "today.course" and
        // today_course=5.
        EventTracker params = buildCourseTypeParams(intent, getCourseTypeName(courseType), courseType, index);
        params.send("fb_free_course_click");
    }

    public static void sendEpisodeClick(Intent intent, String courseType, int viewCourseType, int index, @NonNull PublicClassEpisode lecture, String handoutStatus) {
        // courseType is the text put into element_content, while viewCourseType picks the history,
        // today or future key for index.
        EventTracker params = buildCourseTypeParams(intent, courseType, viewCourseType, index);

        Episode episode = lecture.getEpisode();
        params.putText("handouts_status", handoutStatus);
        params.putText("ke_course", lecture.getKePrefix());

        // With no inner episode, episode_id, comment_status and episode_status are all left out.
        if (episode != null) {
            // 未知的播放状态不带episode_status
            String episodeStatus = null;
            switch (episode.getPlayStatus()) {
                case 0:
                    episodeStatus = lecture.isHasReserved() ? "已预约" : "预约直播";
                    break;
                case 1:
                    episodeStatus = "直播中";
                    break;
                case 2:
                case 3:
                    episodeStatus = "观看回放";
                    break;
                // Status 4 gives "已过期"; any value outside 0 to 4 leaves episode_status null.
                case 4:
                    episodeStatus = "已过期";
                default:
                    break;
            }
            // A missing stat counts as zero comments, so comment_status reads "暂无评论".
            int comment = episode.getEpisodeStat() == null ? 0 : episode.getEpisodeStat().getCount();
            params.putNumber("episode_id", episode.getId());
            params.putText("comment_status", comment > 0 ? "有评论" : "暂无评论");
            params.putText("episode_status", episodeStatus);
        }
        params.send("fb_free_course_click");
    }

    /**
     * 1 maps to history, 2 to today and every other value to future, matching the key choice in
     * buildCourseTypeParams.
     */
    public static String getCourseTypeName(int courseType) {
        final String typeName;
        switch (courseType) {
            case 1:
                typeName = "history.course";
                break;
            case 2:
                typeName = "today.course";
                break;
            default:
                typeName = "future.course";
                break;
        }
        return typeName;
    }
}
