/*
 * Turns user actions into analytics calls. Each log method takes a category, a page and a label,
 * drawn from the constants in the three nested classes or from caller values, and passes them to
 * the inherited logEvent in that argument order. The helpers nest: logPageButtonClick sends both a
 * PAGE and a CLICK event, and many screen-specific methods call it or logButtonClick once or
 * twice. So one user action can produce two or three events. All access goes through one lazily
 * created instance from getInstance, and labels that carry counts, positions or sizes are built by
 * string concatenation or String.valueOf at the moment of the call.
 */
package com.vallenix.android.uni.util;

import android.text.TextUtils;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FbStatistics;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.data.pay.Product;

/**
 * Inherits logEvent and its constructor from FbStatistics; the only member it overrides is
 * getCourseSet.
 */
public class Statistics extends FbStatistics {

    /**
     * Values for the first argument of logEvent. Because static fields are inherited, callers can
     * reach both these and the FbStatCategory constants through the StatCategory name.
     */
    public static class StatCategory extends FbStatistics.FbStatCategory {
        /**
         * Category of logABTest, where the caller's experiment text fills the page slot and the
         * test number is the label.
         */
        public static final String AB_TEST = "ABTest";
        public static final String BROWSE = "浏览";
        public static final String CLICK = "点击";
        public static final String DRAG = "拖拽";
        /**
         * Category of the API failure, SSO login failure, scan error and pay error events.
         */
        public static final String ERROR = "错误";
        /**
         * Category of page opens, of the first event from logPageButtonClick, and of the vendor
         * and user events on the home page.
         */
        public static final String PAGE = "页面";
        public static final String PRACTICE = "练习";
        /**
         * FONT_BIG, FONT_MID and FONT_SMALL are the categories of the size and density events in
         * the logFontSize methods. The click for the same choice uses the StatLabel constants of
         * the same names, which hold different values.
         */
        public static final String FONT_BIG = "大字号";
        public static final String FONT_MID = "中字号";
        public static final String FONT_SMALL = "小字号";
        /**
         * Category of the scan and pay outcome events, labelled "success" or "failed", and of
         * logRegister, labelled "true" or "false".
         */
        public static final String RESULT = "结果";
        /**
         * Used only by logSearchQuery, with the raw query as label.
         */
        public static final String QUERY = "搜索";

        /**
         * Category of the count event in logKeypointTreeExtendClick.
         */
        public static final String EXTEND = "扩展";
    }

    /**
     * Values for the third argument of logEvent. Several constants share one value, for example
     * COURSESET_KEYPOINT_TREE and COURSE_KEYPOINT_TREE, or REPORT_QUESTION_ITEM and
     * ANSWER_CARD_ITEM. Events logged with either of a pair carry identical labels and differ only
     * by category and page.
     */
    public static class StatLabel extends FbStatistics.FbStatLabel {

        // Action Label
        public static final String PAGE_OPEN = "打开页面";
        /**
         * BROWSE and PRACTICE serve as plain click labels and also as prefixes that the home,
         * giant-list and keypoint methods append a count to or send beside a count.
         */
        public static final String BROWSE = "浏览";
        public static final String PRACTICE = "练习";
        /**
         * Fixed label of logApiError; the page comes from the caller.
         */
        public static final String API_FAILED = "网络请求失败";
        public static final String REPORT_QUESTION_ITEM = "答题卡题号";
        public static final String REPORT_DIFFICULTY_ITEM = "难度值";
        public static final String REPORT_ALL_SOLUTION = "全部解析";
        public static final String REPORT_ERROR_SOLUTION = "错题解析";

        public static final String HOME_SUBJECT_ANSWER_PROGRESS = "专项彩虹条";
        public static final String KEYPOINT = "考点";
        public static final String LAW = "法条";

        public static final String HOME_NOTI_CLICK = "查看通知";
        public static final String HOME_NOTI_CLOSE = "关闭通知";

        public static final String HOME_BUTTON_SLIDING = "侧边栏";
        public static final String HOME_SLIDING_COURSE = "切换课程";
        public static final String HOME_SLIDING_PROFILE = "个人中心";
        public static final String HOME_SLIDING_SEARCH = "搜索";
        public static final String HOME_SLIDING_RANK = "排行榜";
        public static final String HOME_SLIDING_SCAN = "扫描答题卡";
        public static final String HOME_SLIDING_PAY = "续费";
        public static final String HOME_SLIDING_SETTING = "设置";

        public static final String HOME_BUTTON_MENU = "弹出菜单";
        public static final String HOME_MENU_ERROR_PRACTICE = "错题练习";
        public static final String HOME_MENU_GIANT_BROWSE = "大题查看";
        public static final String HOME_MENU_EXAM_TEMPLATE = "组卷模考";
        public static final String HOME_MENU_EXAM_PAPER = "真题模考";

        public static final String HOME_BUTTON_QUICK = "快速练习";
        public static final String HOME_BUTTON_REPORT = "数据报告";
        public static final String HOME_BUTTON_EXPIRED_TIP = "过期提示";

        /**
         * The two BROWSE_DISABLE labels and the two PRACTICE_DISABLE labels are chosen by the two
         * flags of the home subject methods. The expired label wins when both flags are set.
         */
        public static final String BROWSE_DISABLE_EXPIRED = "树览(不可点,过期)";
        public static final String BROWSE_DISABLE_OUT_RANGE = "浏览(不可点,在出题范围内)";
        public static final String PRACTICE_AGAIN = "继续练习";
        public static final String PRACTICE_DISABLE_EXPIRED = "练习(不可点,过期)";
        public static final String PRACTICE_DISABLE_OUT_RANGE = "练习(不可点,不在出题范围内)";
        /**
         * Sent by the four SolutionBrowseAgainClick methods, each time to both a specific page and
         * the shared solution page.
         */
        public static final String BROWSE_AGAIN = "重新浏览";

        /**
         * Click label paired with the EXTEND count event.
         */
        public static final String KEYPOINT_EXTEND = "考点扩展";
        public static final String KEYPOINT_TREE_COLLAPSE = "考点树收起";
        public static final String KEYPOINT_TREE_EXPAND = "考点树展开";

        public static final String EXAM_ALL_PAPERS = "全部真题";
        public static final String EXAM_REC_PAPERS = "推荐真题";
        public static final String EXAM_TEMPLATE = "组卷模考";

        public static final String BAR_TIME = "答题时间";
        public static final String BAR_BROWSE_PROGRESS = "浏览进度";
        public static final String BAR_SCRATCH = "草稿纸";
        public static final String BAR_ANSWER_CARD = "答题卡";
        public static final String BAR_BACK = "返回";
        public static final String BAR_SHARE = "报告分享";
        public static final String BAR_NEXT = "下一步";
        public static final String BAR_MORE = "更多设置";
        public static final String BAR_COLLECT = "收藏";

        public static final String BAR_QUESTION_SHARE = "单题分享";
        public static final String BAR_REMOVE = "移除题目";

        /**
         * Sent by logSolutionContentExpand on the solution page.
         */
        public static final String SOLUTION_EXPAND_CONTENT = "展开解析";

        public static final String SCRATCH_UNDO = "草稿纸撤销";
        public static final String SCRATCH_REDO = "草稿纸重做";
        public static final String SCRATCH_SCROLL = "草稿纸滚动";
        public static final String SCRATCH_EMPTY = "草稿纸清空";

        public static final String GUIDE_REGISTER = "免费注册账号";
        public static final String GUIDE_LOGIN = "登录";
        public static final String GUIDE_SSO_LOGIN = "合作网站登录";
        public static final String GUIDE_NEXT = "进入下一页";
        public static final String GUIDE_I_KNOW = "不再显示";

        public static final String ABOUT_VERSION = "版本";
        public static final String ABOUT_RATE = "评分";
        public static final String ABOUT_NPS = "满意度调查";
        public static final String ABOUT_FEEDBACK = "问题反馈";

        public static final String FEEDBACK_ADD_IMAGE = "添加截图";

        public static final String TAG = "标签";
        public static final String IMAGE_SAVE = "保存图片";
        public static final String IMAGE_DELETE = "删除图片";

        public static final String MOBILE_VERIFY_COMPLETE = "填写验证码页完成";

        public static final String QUICK_VERIFY = "快速验证";

        /**
         * Label of logScanHelpClick on the scan page.
         */
        public static final String SCAN_HELP = "扫描帮助";

        public static final String HOME_BACK_CONFIRM = "退出";
        public static final String HOME_BACK_TOAST = "退出提示";

        public static final String AUDIO_PLAY = "音频播放";
        public static final String AUDIO_PAUSE = "音频暂停";
        public static final String AUDIO_TIP_CLICK = "音频问号点击";
        public static final String AUDIO_DRAG = "音频拖动";

        public static final String POSTCARD = "明信片";
        public static final String DIALOG_HOME_RATE = "评分";
        public static final String DIALOG_HOME_RATE_CANCEL = "下次吧";

        public static final String NOTE_ADD = "添加笔记";
        public static final String NOTE_DELETE = "删除笔记";
        public static final String NOTE_EDIT = "编辑笔记";
        public static final String NOTE_EDIT_SAVE = "保存笔记";
        public static final String NOTE_EDIT_CANCEL = "取消编辑笔记";

        public static final String NOTE_IMAGE_SELECT_PHOTO = "笔记选取图片";
        public static final String NOTE_IMAGE_TAKE_PHOTO = "笔记拍照";

        public static final String PAGE_COLLECT_LIST = "我的收藏";
        public static final String PAGE_ERROR_LIST = "我的错题";
        public static final String PAGE_HISTORY_LIST = "练习历史";
        public static final String PAGE_NOTE_LIST = "我的笔记";

        public static final String NICK_EDIT = "昵称修改";
        public static final String SCHOOL_EDIT = "学校修改";
        public static final String RANGE_EDIT = "出题范围修改";
        public static final String QUIZ_EDIT = "目标考试修改";
        public static final String PASSWORD_EDIT = "密码修改";
        public static final String PASSWORD_SUBMIT = "密码修改提交";
        public static final String COURSESET_KEYPOINT_TREE = "教材设置";
        /**
         * logCourseKeypointTreeClick puts this value directly in front of the caller's text, with
         * no separator.
         */
        public static final String COURSE_KEYPOINT_TREE = "教材设置";
        public static final String PHASE_CHUZHONG = "初中";
        public static final String PHASE_GAOZHONG = "高中同步";
        public static final String PHASE_GAOKAO = "高考";
        public static final String LEARNING_PHASE = "学习阶段";
        /**
         * The six MATERIAL labels are the fixed labels of the logMaterial methods, whose page
         * comes from the caller.
         */
        public static final String MATERIAL_DRAG_AT_TOP = "材料拖动顶部";
        public static final String MATERIAL_DRAG_AT_BTM = "材料拖动底部";
        public static final String MATERIAL_DRAG_AT_MID = "材料拖动中间";
        public static final String MATERIAL_CLICK_AT_TOP = "材料点击顶部";
        public static final String MATERIAL_CLICK_AT_BTM = "材料点击底部";
        public static final String MATERIAL_CLICK_AT_MID = "材料点击中间";
        /**
         * Sent with the ERROR category on the SSO login page by logLoginSsoFailed.
         */
        public static final String LOGIN_SSO_FAIL = "登录失败";

        public static final String OPTION_EXCLUDE_ON = "排除选项";
        public static final String OPTION_EXCLUDE_OFF = "取消排除";

        public static final String QUIZ_ITEM = "目标考试选项";
        public static final String QUIZ_RANGE_ITEM = "出题范围选项";

        public static final String LOCK_SCREEN_ON = "错题锁屏已开启";
        public static final String LOCK_SCREEN_OFF = "错题锁屏未开启";
        public static final String LOCK_SCREEN_TURN_ON = "开启错题锁屏";
        public static final String LOCK_SCREEN_TURN_OFF = "关闭错题锁屏";
        public static final String LOCK_SCREEN_EDIT = "错题锁屏设置";
        public static final String LOCK_SCREEN_SAVE_DIALOG = "保存提醒弹窗";
        public static final String LOCK_SCREEN_SAVE_DIALOG_CANCEL_CLICK  = "保存提醒弹窗点击取消";
        public static final String LOCK_SCREEN_CLICK_LIST_AND_SAVE  = "点击课程列表并保存";

        public static final String DISPLAY_SETTING_THEME = "昼夜模式";

        /**
         * Click labels for the display setting dialog; their values differ from the StatCategory
         * constants of the same names.
         */
        public static final String FONT_BIG = "大";
        public static final String FONT_MID = "中";
        public static final String FONT_SMALL = "小";

        public static final String SUBMIT_EXERCISE_SUBMIT = "交卷";

        /**
         * The ANSWER_CARD labels are each sent twice per call, first to the answer card fragment
         * and then to the question page.
         */
        public static final String ANSWER_CARD_ITEM = "答题卡题号";
        public static final String ANSWER_CARD_CLOSE = "答题卡关闭";
        public static final String ANSWER_CARD_SUBMIT = "答题卡提交";

        public static final String ALARM_SETTING_ADD = "增加闹钟";
        public static final String ALARM_SETTING_EDIT = "修改闹钟";
        public static final String ALARM_SETTINT_ENABLE = "开启闹钟";
        public static final String ALARM_SETTING_DISABLE = "关闭闹钟";
        public static final String ALARM_SETTING_DELETE = "删除闹钟";
        public static final String ALARM_EDIT = "闹钟修改";
        public static final String ALARM_ALERT_ACTION = "开始做题";
        public static final String ALARM_ALERT_SNOOZE = "5分钟后做题";
        public static final String ALARM_ALERT_NORMAL = "闹钟到点";
        public static final String ALARM_ALERT_FROM_ALERT = "点击闹钟通知栏";
        public static final String ALARM_ALERT_FROM_SNOOZE = "点击小睡通知栏";

        public static final String OPTIONAL_KEYPOINTS_EDIT = "选做考点修改";
    }

    /**
     * Values for the second argument of logEvent. FONT_SIZE and SCREEN_DIMENSION fill this slot in
     * the font-size methods with a number as label, and SET_ALARM_TIME fills it in
     * logAlarmEnableClick.
     */
    public static class StatPage extends FbStatistics.FbStatPage {
        public static final String PAGE_EXAM_PRACTICE = "模考页";
        public static final String PAGE_IMAGE = "图片浏览页";
        public static final String PAGE_PAPER_REPORT = "套卷报告页";
        public static final String PAGE_QUICK_REPORT = "15道报告页";
        public static final String PAGE_REGISTER_USER_INFO_EDIT = "注册完善信息页";
        /**
         * logRegister logs under this page for both values of its flag.
         */
        public static final String PAGE_REGISTER_MOBILE = "手机号注册页";
        public static final String PAGE_LEARNING_PHASE = "个人中心学习阶段页";
        public static final String PAGE_MOBILE_VERIFY = "填写验证码页";
        /**
         * Page of logLoginSsoFailed.
         */
        public static final String PAGE_LOGIN_SSO = "合作网站登录页";
        public static final String PAGE_GUIDE = "引导页";
        public static final String PAGE_FEEDBACK = "问题反馈页";
        public static final String PAGE_SCAN_QR = "二维码扫描页";
        public static final String PAGE_PRODUCT = "续费页";
        public static final String PAGE_QUIZ = "目标考试选择页";
        public static final String PAGE_QUIZ_RANG = "出题范围页";
        public static final String PAGE_TEMPLATE_PRACTICE_GUIDE = "组卷模考引导页";
        public static final String PAGE_QUICK_EXERCISE_GUIDE = "快速智能练习引导页";
        public static final String PAGE_USER_REPORT_GUIDE = "数据报告引导页";
        public static final String PAGE_POLITICS_HOT_GUIDE = "时政热点引导页";
        public static final String PAGE_REGISTER_LEARNING_PHASE = "注册学习阶段页";
        public static final String PAGE_LOGIN_LEARNING_PHASE = "登录学习阶段页";
        public static final String PAGE_NOTIFICATION = "通知";
        public static final String PAGE_ABOUT = "关于";
        public static final String PAGE_REGISTER_KEYPOINT_TREE_LIST = "注册选择教材页";
        /**
         * Page of every pay result and pay error event.
         */
        public static final String PAGE_PAY = "支付页";
        public static final String PAGE_MY_EXERCISE = "我的练习";
        public static final String PAGE_NOTE_LIST = "笔记列表页";
        public static final String PAGE_COLLECT_LIST = "收藏列表页";
        public static final String PAGE_COLLECT_SOLUTION = "我的收藏解析";
        public static final String PAGE_NOTE_SOLUTION = "我的笔记解析";
        /**
         * Also receives a copy of each answer card event, so counts here include actions started
         * in the answer card fragment.
         */
        public static final String PAGE_QUESTION = "做题页";
        public static final String PAGE_ERROR_PRACTICE = "错题练习页";
        public static final String PAGE_ERROR_LIST = "错题列表页";
        public static final String PAGE_ERROR_SOLUTION = "我的错题解析";
        /**
         * Receives a copy of events from the browse-again, bar-button and audio helpers of the
         * more specific solution pages, so its counts include actions started on those pages.
         */
        public static final String PAGE_SOLUTION = "解析页";
        public static final String PAGE_LOCK_SCREEN = "个人中心错题锁屏页";
        public static final String PAGE_NOTE = "笔记编辑页";
        public static final String PAGE_HOME_NOTI = "首页通知栏";
        public static final String PAGE_REC_PAPER_LIST = "推荐真题列表页";
        public static final String PAGE_ALL_PAPER_LIST = "全部真题列表页";
        public static final String PAGE_PERSONAL = "个人中心页";
        public static final String PAGE_SUBMIT_EXERCISE = "答案录入页";
        /**
         * Page of the home wrappers, the vendor and user events, and the subject browse and
         * practice events.
         */
        public static final String PAGE_HOME = "课程首页";
        public static final String PAGE_HOME_COURSE = "首页切换课程";
        public static final String PAGE_GIANT_LIST = "大题列表页";
        public static final String PAGE_GIANT_SOLUTION = "大题解析";
        public static final String PAGE_GENERAL_SHARE = "通用分享页";
        public static final String PAGE_SEARCH = "搜索页";
        public static final String PAGE_SEARCH_SOLUTION = "搜索解析";

        public static final String PAGE_OPTIONAL_KEYPOINT_SUMMARY = "选做考点科目页";
        public static final String PAGE_OPTIONAL_KEYPOINT_EDIT = "选做考点列表页";

        public static final String DIALOG_DISPLAY_SETTING = "浏览设置对话框";
        public static final String DIALOG_HOME = "首页对话框";
        public static final String PAGE_ALARM_ALERT = "答题提醒页";
        public static final String PAGE_ALARM_SETTING = "答题提醒设置页";

        /** 点击设置闹钟时间 */
        public static final String SET_ALARM_TIME = "设置闹钟时间";

        public static final String PAGE_USER_REPORT = "能力评估页";

        /**
         * Page slot for the density string in the font-size events.
         */
        public static final String SCREEN_DIMENSION = "屏幕密度";
        /**
         * First of the two pages that each answer card event is sent to.
         */
        public static final String FRAGMENT_ANSWER_CARD = "答题卡页";
        public static final String FONT_SIZE = "字体大小";
    }

    // class instance
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private static volatile Statistics me;
    /**
     * Lazily builds the single instance with double-checked locking. The unsynchronized check
     * keeps later calls lock-free. The second check inside the lock stops two threads that both
     * saw null from each building an instance. The volatile field makes the fully constructed
     * object visible to threads that never take the lock.
     */
    public static Statistics getInstance() {
        if (me == null) {
            synchronized(Statistics.class) {
                if (me == null) {
                    // Runs the private constructor once, reading UniApplication.getInstance() at
                    // that moment; whatever it returns then is what reaches the base constructor,
                    // and later calls never rebuild it.
                    me = new Statistics();
                }
            }
        }
        return me;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Statistics() {
        super(UniApplication.getInstance());
    }

    /**
     * Hook declared by FbStatistics; this override always returns null.
     */
    @Override
    protected String getCourseSet() {
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // helper functions

    public void logPageOpen(String page, String reason) {
        // Category PAGE, the page as given, and a label made of the reason followed directly by
        // PAGE_OPEN. Java concatenation turns a null reason into the text "null" in front, and an
        // empty reason leaves just PAGE_OPEN.
        logEvent(StatCategory.PAGE, page, reason + StatLabel.PAGE_OPEN);
    }

    public void logButtonClick(String page, String label) {
        // One CLICK event; most screen-specific click helpers below call this with a fixed page.
        logEvent(StatCategory.CLICK, page, label);
    }

    public void logApiError(String page) {
        logEvent(StatCategory.ERROR, page, StatLabel.API_FAILED);
    }

    public void logPageButtonClick(String page, String label) {
        // Two events with the same page and label, first under PAGE and then under CLICK; the
        // bar-button methods reach it through logNavigationBarButtonClick.
        logEvent(StatCategory.PAGE, page, label);
        logEvent(StatCategory.CLICK, page, label);
    }

    // Login
    // /////////////////////////////////////////////////////////////////

    public void logLoginSsoFailed() {
        // One fixed event; takes no arguments, so the failure reason is not recorded.
        logEvent(StatCategory.ERROR, StatPage.PAGE_LOGIN_SSO, StatLabel.LOGIN_SSO_FAIL);
    }

    // Home
    // /////////////////////////////////////////////////////////////////

    /** The channel the app was installed from, sent as the home opens. */
    public void logVendorLogin() {
        // The label is whatever getVendor returns at call time, sent under PAGE on the home page.
        logEvent(StatCategory.PAGE, StatPage.PAGE_HOME,
                com.vallenix.android.common.FbAppConfig.getInstance().getVendor());
    }

    /** The user the home opens for. */
    public void logUserInfo() {
        // String.valueOf turns the id from getUserIdNotException into the label; the id is read
        // again on each call.
        logEvent(StatCategory.PAGE, StatPage.PAGE_HOME, String.valueOf(
                com.vallenix.android.uni.logic.UserLogic.getInstance().getUserIdNotException()));
    }

    public void logHomeButtonClick(String label) {
        // This and the next two helpers fix the page to home, the home dialog or the course
        // switcher and pass the caller's label to logButtonClick.
        logButtonClick(StatPage.PAGE_HOME, label);
    }

    public void logHomeDialogButtonClick(String label) {
        logButtonClick(StatPage.DIALOG_HOME, label);
    }

    public void logHomeCourseClick(String label) {
        logButtonClick(StatPage.PAGE_HOME_COURSE, label);
    }

    public void logHomeSubjectBrowseClick(boolean disEnabledExpired, boolean disEnabledOutRange,
                                          int count) {
        // Exactly one branch runs, and each sends two events: a CLICK on the home page with the
        // bare label, then a BROWSE event whose label has the count appended. Expired is tested
        // first, so when both flags are true only the expired label is sent. With neither flag and
        // a count of 12, the second label is BROWSE followed by 12.
        if (disEnabledExpired) {
            logHomeButtonClick(StatLabel.BROWSE_DISABLE_EXPIRED);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE_DISABLE_EXPIRED + count);
        } else if (disEnabledOutRange) {
            logHomeButtonClick(StatLabel.BROWSE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE_DISABLE_OUT_RANGE + count);
        } else {
            logHomeButtonClick(StatLabel.BROWSE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE + count);
        }
    }

    public void logHomeSubjectPracticeClick(boolean disEnabledExpired, boolean disEnabledOutRange,
                                            int count) {
        // Same shape as the browse method, using the PRACTICE labels and category; expiry again
        // wins over out-of-range.
        if (disEnabledExpired) {
            logHomeButtonClick(StatLabel.PRACTICE_DISABLE_EXPIRED);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE_DISABLE_EXPIRED + count);
        } else if (disEnabledOutRange) {
            logHomeButtonClick(StatLabel.PRACTICE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE_DISABLE_OUT_RANGE + count);
        } else {
            logHomeButtonClick(StatLabel.PRACTICE);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE + count);
        }
    }

    public void logGiantBrowseClick(boolean disEnabledOutRange, int count) {
        // The giant list has only the out-of-range case. Each call sends two events on
        // PAGE_GIANT_LIST: a click with the bare label, then a BROWSE event with the count
        // appended.
        if (disEnabledOutRange) {
            logButtonClick(StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE_DISABLE_OUT_RANGE + count);
        } else {
            logButtonClick(StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE + count);
        }
    }

    public void logKeypointTreeBrowseClick(String tabText, int count) {
        // tabText fills the page slot. The count alone goes out as a decimal label under BROWSE,
        // followed by a CLICK with the fixed BROWSE label; a count of 7 gives the label 7.
        logEvent(StatCategory.BROWSE, tabText, String.valueOf(count));
        logEvent(StatCategory.CLICK, tabText, StatLabel.BROWSE);
    }

    public void logKeypointTreePracticeClick(String tabText, int count) {
        // Same pattern as the browse method, with the PRACTICE category and label.
        logEvent(StatCategory.PRACTICE, tabText, String.valueOf(count));
        logEvent(StatCategory.CLICK, tabText, StatLabel.PRACTICE);
    }

    public void logKeypointTreeExtendClick(String tabText, int count) {
        // Same pattern, with the EXTEND category and the KEYPOINT_EXTEND click label.
        logEvent(StatCategory.EXTEND, tabText, String.valueOf(count));
        logEvent(StatCategory.CLICK, tabText, StatLabel.KEYPOINT_EXTEND);
    }

    // Profile
    // /////////////////////////////////////////////////////////////////

    public void logPersonalButtonClick(String label) {
        // This and the next two helpers fix the page to the personal, my-exercise or note page and
        // forward the label.
        logButtonClick(StatPage.PAGE_PERSONAL, label);
    }

    public void logMyExerciseItemClick(String label) {
        logButtonClick(StatPage.PAGE_MY_EXERCISE, label);
    }

    public void logNoteButtonClick(String label) {
        logButtonClick(StatPage.PAGE_NOTE, label);
    }

    public void logCollectSolutionBrowseAgainClick() {
        // Two CLICK events with the same label, first on the collect solution page and then on the
        // shared PAGE_SOLUTION; the note, error and giant variants below follow the same order.
        logButtonClick(StatPage.PAGE_COLLECT_SOLUTION, StatLabel.BROWSE_AGAIN);
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.BROWSE_AGAIN);
    }

    public void logNoteSolutionBrowseAgainClick() {
        logButtonClick(StatPage.PAGE_NOTE_SOLUTION, StatLabel.BROWSE_AGAIN);
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.BROWSE_AGAIN);
    }

    public void logErrorSolutionBrowseAgainClick() {
        logButtonClick(StatPage.PAGE_ERROR_SOLUTION, StatLabel.BROWSE_AGAIN);
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.BROWSE_AGAIN);
    }

    public void logGiantSolutionBrowseAgainClick() {
        logButtonClick(StatPage.PAGE_GIANT_SOLUTION, StatLabel.BROWSE_AGAIN);
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.BROWSE_AGAIN);
    }

    // Question
    // /////////////////////////////////////////////////////////////////

    public void logQuestionBarButtonClick(String label) {
        // Goes through logPageButtonClick, so each call sends both a PAGE and a CLICK event on the
        // question page.
        logNavigationBarButtonClick(StatPage.PAGE_QUESTION, label);
    }

    // Solution
    // /////////////////////////////////////////////////////////////////

    public void logSolutionBarButtonClick(String label) {
        // Two events, PAGE then CLICK, both on the shared solution page.
        logNavigationBarButtonClick(StatPage.PAGE_SOLUTION, label);
    }

    public void logGiantSolutionBarButtonClick(String label) {
        // Three events in total: one CLICK on the shared solution page, then PAGE and CLICK on the
        // giant solution page through logNavigationBarButtonClick. The error, collect, note and
        // search variants differ only in that second page.
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_GIANT_SOLUTION, label);
    }

    public void logErrorSolutionBarButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_ERROR_SOLUTION, label);
    }

    public void logCollectSolutionBarButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_COLLECT_SOLUTION, label);
    }

    public void logNoteSolutionBarButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_NOTE_SOLUTION, label);
    }

    public void logSearchSolutionBarButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_SEARCH_SOLUTION, label);
    }

    /**
     * Forwards unchanged to logPageButtonClick; the bar-button methods call this instead of the
     * public helper.
     */
    private void logNavigationBarButtonClick(String page, String label) {
        logPageButtonClick(page, label);
    }

    public void logAnswerCardCloseClick() {
        // Fragment page first, then question page, with the same label; the submit and item
        // methods repeat this pattern.
        logButtonClick(StatPage.FRAGMENT_ANSWER_CARD, StatLabel.ANSWER_CARD_CLOSE);
        logButtonClick(StatPage.PAGE_QUESTION, StatLabel.ANSWER_CARD_CLOSE);
    }

    public void logAnswerCardSubmitClick() {
        logButtonClick(StatPage.FRAGMENT_ANSWER_CARD, StatLabel.ANSWER_CARD_SUBMIT);
        logButtonClick(StatPage.PAGE_QUESTION, StatLabel.ANSWER_CARD_SUBMIT);
    }

    public void logAnswerCardQuestionItemClick() {
        logButtonClick(StatPage.FRAGMENT_ANSWER_CARD, StatLabel.ANSWER_CARD_ITEM);
        logButtonClick(StatPage.PAGE_QUESTION, StatLabel.ANSWER_CARD_ITEM);
    }

    // Search
    // /////////////////////////////////////////////////////////////////

    public void logSearchQuery(String q) {
        // The query text itself becomes the label, unchanged.
        logEvent(StatCategory.QUERY, StatPage.PAGE_SEARCH, q);
    }

    public void logSearchResultClick(int pos1) {
        // The position is written in decimal, so position 0 gives the label "0".
        logEvent(StatCategory.CLICK, StatPage.PAGE_SEARCH, String.valueOf(pos1));
    }


    // Scan QR
    // /////////////////////////////////////////////////////////////////

    public void logScanQrSuccess() {
        // One RESULT event labelled "success".
        this.logScanQrResult(true);
    }

    public void logScanQrFailed(Throwable t) {
        // The failed result goes out before any detail. The ERROR event, carrying the text from
        // ExceptionUtils.dumpSortly, is sent only when a Throwable is given, so a null argument
        // yields one event.
        this.logScanQrResult(false);
        if (t != null) {
            String msg = ExceptionUtils.dumpSortly(t);
            logEvent(StatCategory.ERROR, StatPage.PAGE_SCAN_QR, msg);
        }
    }

    private void logScanQrResult(boolean success) {
        // Literal "success" or "failed" label, in the same format as logPayResult.
        logEvent(StatCategory.RESULT, StatPage.PAGE_SCAN_QR, success ? "success" : "failed");
    }

    // Solution
    // /////////////////////////////////////////////////////////////////

    public void logSolutionContentExpand() {
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.SOLUTION_EXPAND_CONTENT);
    }

    // Report
    // /////////////////////////////////////////////////////////////////
    public void logExerciseReportButtonClick(boolean isPaperExercise, String label) {
        // Picks the paper report page when the flag is true and the quick report page otherwise;
        // the label passes through unchanged.
        if (isPaperExercise) {
            logPaperReportButtonClick(label);
        } else {
            logQuickReportButtonClick(label);
        }
    }

    public void logQuickReportButtonClick(String label) {
        logButtonClick(StatPage.PAGE_QUICK_REPORT, label);
    }

    public void logPaperReportButtonClick(String label) {
        logButtonClick(StatPage.PAGE_PAPER_REPORT, label);
    }

    // Pay
    // /////////////////////////////////////////////////////////////////

    public void logPaySuccess() {
        logPayResult(true);
    }

    public void logPayFailed(Throwable t) {
        // A null Throwable maps to a null message, which the String overload then skips, leaving
        // only the failed result.
        logPayFailed(t == null ? null : ExceptionUtils.dumpSortly(t));
    }

    public void logPayFailed(final String errorMsg) {
        // The result is sent first. TextUtils.isEmpty is true for both null and empty strings, so
        // such messages add no ERROR event.
        logPayResult(false);
        if (!TextUtils.isEmpty(errorMsg)) {
            logEvent(StatCategory.ERROR, StatPage.PAGE_PAY, errorMsg);
        }
    }

    private void logPayResult(boolean success) {
        // Same "success" or "failed" label scheme as the scan result, on the pay page.
        logEvent(StatCategory.RESULT, StatPage.PAGE_PAY, success ? "success" : "failed");
    }


    public void logAudioPlayButtonClick(String label) {
        // The play, pause and tip helpers each send one CLICK on the solution page with the
        // caller's label; the events they produce differ only by that label.
        logButtonClick(StatPage.PAGE_SOLUTION, label);
    }

    public void logAudioPauseButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
    }

    public void logAudioTipButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
    }

    public void logAudioDrag(String label) {
        // Uses the DRAG category rather than CLICK.
        logEvent(StatCategory.DRAG, StatPage.PAGE_SOLUTION, label);
    }

    public void logScanHelpClick() {
        // One click on the scan page with the SCAN_HELP label.
        logButtonClick(StatPage.PAGE_SCAN_QR, StatLabel.SCAN_HELP);
    }

    public void logScanHomeClick() {
        logButtonClick(StatPage.PAGE_SCAN_QR, StatLabel.SCAN_HELP);
    }

    public void logProductClick(Product product) {
        // The label joins the product's price and duration with " * " in between; a null product
        // throws NullPointerException at the first getter.
        logButtonClick(StatPage.PAGE_PRODUCT, product.getPrice() + " * " + product.getDuration());
    }

    public void logDisplaySetting(String label) {
        // One click in the display setting dialog with the caller's label.
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, label);
    }

    public void logFontSizeLarge(int fontSize) {
        // Three events per call: the click in the display setting dialog, the chosen font size
        // under FONT_SIZE, and the screen density from DeviceConfig under SCREEN_DIMENSION. The
        // last two share the FONT_BIG category. Float.toString gives density labels such as 2.0 or
        // 2.75.
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_BIG);
        logEvent(StatCategory.FONT_BIG, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_BIG, StatPage.SCREEN_DIMENSION, Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    public void logFontSizeMedium(int fontSize) {
        // Same three events as the large size, using the FONT_MID label and category.
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_MID);
        logEvent(StatCategory.FONT_MID, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_MID, StatPage.SCREEN_DIMENSION, Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    public void logFontSizeSmall(int fontSize) {
        // Same three events again, using the FONT_SMALL label and category.
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_SMALL);
        logEvent(StatCategory.FONT_SMALL, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_SMALL, StatPage.SCREEN_DIMENSION, Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    public void logQuestionButtonClick(String label) {
        // One click on the question page with the caller's label.
        logButtonClick(StatPage.PAGE_QUESTION, label);
    }

    public void logMaterialDragAtTop(String page) {
        // The caller supplies the page, and the six material helpers differ only in their fixed
        // label. All of them, the drag ones included, go out under the CLICK category via
        // logButtonClick.
        logButtonClick(page, StatLabel.MATERIAL_DRAG_AT_TOP);
    }

    public void logMaterialDragAtBtm(String page) {
        logButtonClick(page, StatLabel.MATERIAL_DRAG_AT_BTM);
    }

    public void logMaterialDragAtMid(String page) {
        logButtonClick(page, StatLabel.MATERIAL_DRAG_AT_MID);
    }

    public void logMaterialClickAtTop(String page) {
        logButtonClick(page, StatLabel.MATERIAL_CLICK_AT_TOP);
    }

    public void logMaterialClickAtBtm(String page) {
        logButtonClick(page, StatLabel.MATERIAL_CLICK_AT_BTM);
    }

    public void logMaterialClickAtMid(String page) {
        logButtonClick(page, StatLabel.MATERIAL_CLICK_AT_MID);
    }

    public void logABTest(String informStr, int testNum) {
        // informStr fills the page slot, and the test number goes out as a decimal label under
        // AB_TEST.
        logEvent(StatCategory.AB_TEST, informStr, Integer.toString(testNum));
    }

    public void logCourseKeypointTreeClick(String text) {
        // The label is COURSE_KEYPOINT_TREE followed directly by the text, sent as a click on the
        // personal page through logPersonalButtonClick.
        logPersonalButtonClick(StatLabel.COURSE_KEYPOINT_TREE + text);
    }

    public void logKeypointSummaryClick(String text) {
        // Click on the optional keypoint summary page; logKeypointEditClick does the same on the
        // edit page.
        logButtonClick(StatPage.PAGE_OPTIONAL_KEYPOINT_SUMMARY, text);
    }

    public void logKeypointEditClick(String text) {
        logButtonClick(StatPage.PAGE_OPTIONAL_KEYPOINT_EDIT, text);
    }

    public void logAlarmSettingClick(String text) {
        // Click on the alarm setting page with the caller's text.
        logButtonClick(StatPage.PAGE_ALARM_SETTING, text);
    }

    public void logAlarmEnableClick(String actionText) {
        // The page slot gets StatPage.SET_ALARM_TIME and the label is the caller's action text.
        logButtonClick(StatPage.SET_ALARM_TIME, actionText);
    }

    public void logAlarmAlertClick(String text) {
        // Click on the alarm alert page with the caller's text.
        logButtonClick(StatPage.PAGE_ALARM_ALERT, text);
    }

    public void logAlarmAlertOpen(String text) {
        // Goes through logPageOpen, so the category is PAGE and the label is the text followed by
        // PAGE_OPEN.
        logPageOpen(StatPage.PAGE_ALARM_ALERT, text);
    }

    public void logLockScreenClick(String text) {
        // Click on the lock screen page with the caller's text.
        logButtonClick(StatPage.PAGE_LOCK_SCREEN, text);
    }

    /** A finished registration: true by the mobile screens, false by the web page. */
    public void logRegister(boolean mobile) {
        // String.valueOf gives the label "true" or "false", always under RESULT on
        // PAGE_REGISTER_MOBILE.
        logEvent(StatCategory.RESULT, StatPage.PAGE_REGISTER_MOBILE, String.valueOf(mobile));
    }
}
