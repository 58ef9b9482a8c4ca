/*
 * Builds and sends the app's analytics events on top of the inherited logEvent of FbStatistics,
 * always as three strings: a StatCategory value, a page (usually a StatPage value), and a label. A
 * lazily created singleton reached through getInstance carries every call. The nested constant
 * classes supply the strings. The public helpers fan a single user action out into one to three
 * logEvent calls, so the same click can be counted under a specific page and under a shared one.
 * Several helpers build labels by joining a constant with an id or a number, so changing a
 * constant's text renames every event derived from it.
 */
package com.vallenix.android.servant.util;

import android.text.TextUtils;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FbStatistics;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.data.pay.Product;

/**
 * usage: Statistics.getInstance().logEvent()
 *
 */
public class Statistics extends FbStatistics{
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance: a thread that reads a non-null value here also sees the finished
     * constructor's writes.
     */
    static private volatile Statistics me;
    /**
     * Lazily creates the one instance on first use. The constructor reads
     * UniApplication.getInstance(), so that must already be available when the first caller
     * arrives.
     */
    static public Statistics getInstance() {
        // This unsynchronized check lets every call after the first return without taking the
        // class lock.
        if (me == null) {
            synchronized(Statistics.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting, and a second construction would replace it.
                if (me == null)
                    me = new Statistics();
            }
        }
        return me;
    }

    /**
     * Strings passed as the first argument of logEvent by the helpers below. The size names here
     * and in StatLabel are separate constants with different text, so the qualifying class name
     * decides which string is sent.
     */
    static public class StatCategory extends FbStatCategory {
        public static final String FONT_BIG = "大字号";
        public static final String FONT_MID = "中字号";
        public static final String FONT_SMALL = "小字号";
        /**
         * BROWSE and PRACTICE carry the same text as StatLabel.BROWSE and StatLabel.PRACTICE,
         * although they are sent in a different argument position.
         */
        public static final String BROWSE = "浏览";
        public static final String PRACTICE = "练习";
        public static final String QUERY = "搜索";
        public static final String EXTEND = "扩展";
        public static final String ERROR = "错误";
        public static final String DRAG = "拖拽";
        public static final String CLICK = "点击";
        public static final String PAGE = "页面";
        public static final String AB_TEST = "ABTest";
        public static final String RESULT = "结果";
    }

    /**
     * Strings passed as the second argument of logEvent. FONT_SIZE, SCREEN_DIMENSION and
     * SET_ALARM_TIME also travel in this page slot, though they name a setting rather than a
     * screen.
     */
    static public class StatPage extends FbStatPage {
        public static final String PAGE_HOME = "课程首页";
        public static final String PAGE_HOME_NOTI = "首页通知栏";
        public static final String PAGE_HOME_COURSE = "首页切换课程";

        public static final String PAGE_PRODUCT = "续费页";
        public static final String FRAGMENT_ANSWER_CARD = "答题卡页";
        public static final String PAGE_COLLECT_LIST = "收藏列表页";
        public static final String PAGE_NOTE_LIST = "笔记列表页";
        public static final String PAGE_ERROR_LIST = "错题列表页";
        public static final String PAGE_ALL_PAPER_LIST = "全部真题列表页";
        public static final String PAGE_REC_PAPER_LIST = "推荐真题列表页";
        public static final String PAGE_GIANT_LIST = "大题列表页";
        public static final String PAGE_USER_REPORT = "能力评估页";
        public static final String PAGE_SOLUTION = "解析页";
        public static final String PAGE_GIANT_SOLUTION = "大题解析";
        public static final String PAGE_SEARCH = "搜索页";
        public static final String PAGE_SEARCH_SOLUTION = "搜索解析";
        public static final String PAGE_QUESTION = "做题页";
        public static final String PAGE_NOTE = "笔记编辑页";
        public static final String PAGE_IMAGE = "图片浏览页";
        public static final String PAGE_OPTIONAL_KEYPOINT_SUMMARY = "选做考点科目页";
        public static final String PAGE_OPTIONAL_KEYPOINT_EDIT = "选做考点列表页";
        public static final String PAGE_MY_EXERCISE = "我的练习";
        public static final String PAGE_FRIEND_LIST = "好友列表页";
        public static final String PAGE_FRIEND_ADD = "添加好友页";
        public static final String PAGE_FRIEND_NEW = "新的好友页";
        public static final String PAGE_FRIEND_SEARCH = "搜索好友页";
        public static final String PAGE_ERROR_PRACTICE = "错题练习页";
        public static final String PAGE_QUICK_EXERCISE_GUIDE = "快速智能练习引导页";
        public static final String PAGE_TEMPLATE_PRACTICE_GUIDE = "组卷模考引导页";
        public static final String PAGE_POLITICS_HOT_GUIDE = "时政热点引导页";
        public static final String PAGE_EXAM_PRACTICE = "模考页";
        public static final String PAGE_QUICK_REPORT = "15道报告页";
        public static final String PAGE_PAPER_REPORT = "套卷报告页";
        public static final String PAGE_SUBMIT_EXERCISE = "答案录入页";
        public static final String PAGE_USER_REPORT_GUIDE = "数据报告引导页";
        public static final String PAGE_NOTE_SOLUTION = "我的笔记解析";
        public static final String PAGE_COLLECT_SOLUTION = "我的收藏解析";
        public static final String PAGE_ERROR_SOLUTION = "我的错题解析";
        public static final String PAGE_QUIZ = "目标考试选择页";
        public static final String PAGE_QUIZ_RANG = "出题范围页";
        public static final String FONT_SIZE = "字体大小";
        public static final String SCREEN_DIMENSION = "屏幕密度";

        public static final String DIALOG_DISPLAY_SETTING = "浏览设置对话框";
        public static final String DIALOG_HOME = "首页对话框";

        public static final String PAGE_PERSONAL = "个人中心页";
        public static final String PAGE_ALARM_SETTING = "答题提醒设置页";
        public static final String PAGE_ALARM_ALERT = "答题提醒页";
        public static final String SET_ALARM_TIME = "设置闹钟时间";

        public static final String PAGE_ABOUT = "关于";
        public static final String PAGE_FEEDBACK = "问题反馈页";

        public static final String PAGE_PAY = "支付页";

        public static final String PAGE_SCAN_QR = "二维码扫描页";
    }

    /**
     * Strings passed as the third argument of logEvent, some sent as they are and some joined with
     * an id, a number or PAGE_OPEN. REPORT_QUESTION_ITEM and ANSWER_CARD_ITEM hold the same text,
     * as do COURSESET_KEYPOINT_TREE and COURSE_KEYPOINT_TREE, so events using either of a pair
     * cannot be told apart by label.
     */
    static public class StatLabel extends FbStatLabel {
        public static final String IMAGE_DELETE = "删除图片";
        public static final String IMAGE_SAVE = "保存图片";

        public static final String SCHOOL_EDIT = "学校修改";
        public static final String TAG = "标签";
        public static final String COURSESET_KEYPOINT_TREE = "教材设置";
        public static final String PRACTICE = "练习";
        public static final String BROWSE = "浏览";
        public static final String LAW = "法条";
        public static final String KEYPOINT = "考点";
        public static final String QUIZ_EDIT = "目标考试修改";
        public static final String RANGE_EDIT = "出题范围修改";
        public static final String NICK_EDIT = "昵称修改";
        public static final String PASSWORD_EDIT = "密码修改";
        public static final String OPTIONAL_KEYPOINTS_EDIT = "选做考点修改";
        public static final String PASSWORD_SUBMIT = "密码修改提交";
        public static final String QUIZ_ITEM = "目标考试选项";
        public static final String QUIZ_RANGE_ITEM = "出题范围选项";

        public static final String PRACTICE_AGAIN = "继续练习";
        public static final String BROWSE_AGAIN = "重新浏览";
        public static final String PRACTICE_DISABLE_OUT_RANGE = "练习(不可点,不在出题范围内)";
        public static final String PRACTICE_DISABLE_EXPIRED = "练习(不可点,过期)";
        public static final String BROWSE_DISABLE_OUT_RANGE = "浏览(不可点,在出题范围内)";
        public static final String BROWSE_DISABLE_EXPIRED = "树览(不可点,过期)";

        public static final String HOME_NOTI_CLICK = "查看通知";
        public static final String HOME_NOTI_CLOSE = "关闭通知";
        public static final String HOME_SLIDING_SEARCH = "搜索";
        public static final String HOME_SLIDING_SCAN = "扫描答题卡";
        public static final String HOME_SLIDING_COURSE = "切换课程";
        public static final String HOME_SLIDING_FRIEND = "好友";
        public static final String HOME_SLIDING_PAY = "续费";
        public static final String HOME_SLIDING_RANK = "排行榜";
        public static final String HOME_SLIDING_PROMOTION = "送话费";
        public static final String HOME_SLIDING_PROFILE = "个人中心";

        public static final String HOME_BUTTON_MENU = "弹出菜单";
        public static final String HOME_MENU_GIANT_BROWSE = "大题查看";
        public static final String HOME_MENU_EXAM_TEMPLATE = "组卷模考";
        public static final String HOME_MENU_ERROR_PRACTICE = "错题练习";
        public static final String HOME_MENU_EXAM_PAPER = "真题模考";
        public static final String HOME_BUTTON_REPORT = "数据报告";
        public static final String HOME_BUTTON_SLIDING = "侧边栏";
        public static final String HOME_BUTTON_EXPIRED_TIP = "过期提示";
        public static final String HOME_BUTTON_QUICK = "快速练习";
        public static final String HOME_SUBJECT_ANSWER_PROGRESS = "专项彩虹条";

        public static final String HOME_BACK_TOAST = "退出提示";
        public static final String HOME_BACK_CONFIRM = "退出";

        public static final String PAGE_OPEN = "打开页面";
        public static final String PAGE_COLLECT_LIST = "我的收藏";
        public static final String PAGE_HISTORY_LIST = "练习历史";
        public static final String PAGE_NOTE_LIST = "我的笔记";
        public static final String PAGE_ERROR_LIST = "我的错题";

        public static final String MY_EXERCISE_TODO = "未完成练习";

        public static final String ANSWER_CARD_SUBMIT = "答题卡提交";
        public static final String ANSWER_CARD_ITEM = "答题卡题号";
        public static final String ANSWER_CARD_CLOSE = "答题卡关闭";

        public static final String REPORT_QUESTION_ITEM = "答题卡题号";
        public static final String REPORT_ALL_SOLUTION = "全部解析";
        public static final String REPORT_ERROR_SOLUTION = "错题解析";

        public static final String NOTE_ADD = "添加笔记";
        public static final String NOTE_DELETE = "删除笔记";
        public static final String NOTE_EDIT = "编辑笔记";
        public static final String NOTE_IMAGE_TAKE_PHOTO = "笔记拍照";
        public static final String NOTE_IMAGE_SELECT_PHOTO = "笔记选取图片";
        public static final String NOTE_EDIT_SAVE = "保存笔记";
        public static final String NOTE_EDIT_CANCEL = "取消编辑笔记";

        public static final String BAR_REMOVE = "移除题目";
        public static final String BAR_COLLECT = "收藏";
        public static final String BAR_ANSWER_CARD = "答题卡";
        public static final String BAR_TIME = "答题时间";
        public static final String BAR_BACK = "返回";
        public static final String BAR_MORE = "更多设置";
        public static final String BAR_SHARE = "报告分享";
        public static final String BAR_QUESTION_SHARE = "单题分享";
        public static final String BAR_BROWSE_PROGRESS = "浏览进度";
        public static final String BAR_SCRATCH = "草稿纸";

        public static final String SCRATCH_REDO = "草稿纸重做";
        public static final String SCRATCH_SCROLL = "草稿纸滚动";
        public static final String SCRATCH_UNDO = "草稿纸撤销";

        public static final String ALARM_SETTINT_ENABLE = "开启闹钟";
        public static final String ALARM_SETTING_ADD = "增加闹钟";
        public static final String ALARM_SETTING_EDIT = "修改闹钟";
        public static final String ALARM_SETTING_DELETE = "删除闹钟";
        public static final String ALARM_SETTING_DISABLE = "关闭闹钟";
        public static final String ALARM_EDIT = "闹钟修改";
        public static final String ALARM_ALERT_ACTION = "开始做题";
        public static final String ALARM_ALERT_SNOOZE = "5分钟后做题";
        public static final String ALARM_ALERT_NORMAL = "闹钟到点";
        public static final String ALARM_ALERT_FROM_ALERT = "点击闹钟通知栏";
        public static final String ALARM_ALERT_FROM_SNOOZE = "点击小睡通知栏";

        public static final String MATERIAL_DRAG_AT_TOP = "材料拖动顶部";
        public static final String MATERIAL_DRAG_AT_BTM = "材料拖动底部";
        public static final String MATERIAL_DRAG_AT_MID = "材料拖动中间";
        public static final String MATERIAL_CLICK_AT_TOP = "材料点击顶部";
        public static final String MATERIAL_CLICK_AT_BTM = "材料点击底部";
        public static final String MATERIAL_CLICK_AT_MID = "材料点击中间";

        public static final String FEEDBACK_ADD_IMAGE = "添加截图";

        public static final String EXAM_TEMPLATE = "组卷模考";
        public static final String EXAM_ALL_PAPERS = "全部真题";
        public static final String EXAM_REC_PAPERS = "推荐真题";
        public static final String AUDIO_PLAY = "音频播放";
        public static final String AUDIO_DRAG = "音频拖动";
        public static final String AUDIO_PAUSE = "音频暂停";
        public static final String AUDIO_TIP_CLICK = "音频问号点击";

        public static final String DIALOG_HOME_UPDATE_CONFIRM = "更新确定";
        public static final String DIALOG_HOME_UPDATE_CANCEL = "更新取消";
        public static final String DIALOG_HOME_SHARE = "分享给小伙伴";

        public static final String ABOUT_FEEDBACK = "问题反馈";
        public static final String ABOUT_NPS = "满意度调查";
        public static final String ABOUT_VERSION = "版本";

        public static final String SUBMIT_EXERCISE_SUBMIT = "交卷";
        public static final String SCAN_HELP = "扫描帮助";

        public static final String GUIDE_NEXT = "进入下一页";
        public static final String GUIDE_I_KNOW = "不再显示";

        public static final String KEYPOINT_TREE = "考点树";
        public static final String COURSE_KEYPOINT_TREE = "教材设置";
        public static final String KEYPOINT_TREE_EXPAND = "考点树展开";
        public static final String KEYPOINT_TREE_COLLAPSE = "考点树收起";
        public static final String KEYPOINT_EXTEND = "考点扩展";

        public static final String OPTION_EXCLUDE_ON = "排除选项";
        public static final String OPTION_EXCLUDE_OFF = "取消排除";

        public static final String SOLUTION_EXPAND_CONTENT = "展开解析";

        public static final String FONT_BIG = "大";
        public static final String FONT_MID = "中";
        public static final String FONT_SMALL = "小";

        public static final String DISPLAY_SETTING_THEME = "昼夜模式";

        public static final String FRIEND_ADD = "添加好友";
        public static final String FRIEND_INVITE = "邀请好友";
        public static final String FRIEND_ACCEPT = "接受好友";
        public static final String FRIEND_NEW = "新的好友";
        public static final String FRIEND_DETAIL = "好友详情";
        public static final String FRIEND_DELETE = "删除详情";
        public static final String FRIEND_SEARCH = "搜索好友";
        public static final String FRIEND_ENABLE_CONTACT = "启用通讯录";

    }


    /**
     * Private so that instances come only from getInstance. The application object from
     * UniApplication is handed to the FbStatistics constructor.
     */
    private Statistics() {
        super(UniApplication.getInstance());
    }

    /**
     * Despite its name, the first parameter fills the page slot. The label becomes label followed
     * by the PAGE_OPEN text, so label "X" is sent as "X" plus that suffix under the PAGE category.
     */
    public void logPageOpen(String category, String label) {
        logEvent(StatCategory.PAGE, category, label + StatLabel.PAGE_OPEN);
    }

    public void logButtonClick(String category, String label) {
        logEvent(StatCategory.CLICK, category, label);
    }

    /**
     * Sends two events with the same page and label, one under PAGE and one under CLICK, so the
     * action is counted in both category totals.
     */
    public void logPageButtonClick(String category, String label) {
        logEvent(StatCategory.PAGE, category, label);
        logEvent(StatCategory.CLICK, category, label);
    }

    public void logHomeButtonClick(String label) {
        logButtonClick(StatPage.PAGE_HOME, label);
    }

    public void logHomeDialogButtonClick(String label) {
        logButtonClick(StatPage.DIALOG_HOME, label);
    }


    public void logHomeCourseClick(String label) {
        logButtonClick(StatPage.PAGE_HOME_COURSE, label);
    }

    /**
     * Exactly one branch runs, and expired is tested first, so a subject that is both expired and
     * out of range is logged as expired. Each branch sends a plain home click and then a BROWSE
     * event whose label has the subject id appended; for subjectId 12 in the normal case the
     * second label is StatLabel.BROWSE followed by "12".
     */
    public void logHomeSubjectBrowseClick(boolean expired, boolean outOfRange, int subjectId) {
        if (expired) {
            logHomeButtonClick(StatLabel.BROWSE_DISABLE_EXPIRED);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE_DISABLE_EXPIRED + subjectId);
        } else if (outOfRange) {
            logHomeButtonClick(StatLabel.BROWSE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE_DISABLE_OUT_RANGE + subjectId);
        } else {
            logHomeButtonClick(StatLabel.BROWSE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_HOME, StatLabel.BROWSE + subjectId);
        }
    }

    /**
     * Same structure as the browse variant: expired takes precedence over outOfRange. Each branch
     * sends a home-page click plus a PRACTICE event labelled with the state constant followed by
     * the subject id.
     */
    public void logHomeSubjectPracticeClick(boolean expired, boolean outOfRange, int subjectId) {
        if (expired) {
            logHomeButtonClick(StatLabel.PRACTICE_DISABLE_EXPIRED);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE_DISABLE_EXPIRED + subjectId);
        } else if (outOfRange) {
            logHomeButtonClick(StatLabel.PRACTICE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE_DISABLE_OUT_RANGE + subjectId);
        } else {
            logHomeButtonClick(StatLabel.PRACTICE);
            logEvent(StatCategory.PRACTICE, StatPage.PAGE_HOME, StatLabel.PRACTICE + subjectId);
        }
    }

    /**
     * Two branches only, since no expiry state applies here. Each sends a click on the giant list
     * page and a BROWSE event whose label has groupId appended, e.g. groupId 7 gives
     * StatLabel.BROWSE followed by "7".
     */
    public void logGiantBrowseClick(boolean outOfRange, int groupId) {
        if (outOfRange) {
            logButtonClick(StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE_DISABLE_OUT_RANGE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE_DISABLE_OUT_RANGE + groupId);
        } else {
            logButtonClick(StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE);
            logEvent(StatCategory.BROWSE, StatPage.PAGE_GIANT_LIST, StatLabel.BROWSE + groupId);
        }
    }

    /**
     * The id goes out alone as the label of a BROWSE event, e.g. keypointId 305 gives "305", while
     * the CLICK event carries only the generic BROWSE label. Per-keypoint and per-page counts
     * therefore sit in different categories.
     */
    public void logKeypointTreeBrowseClick(String page, int keypointId) {
        logEvent(StatCategory.BROWSE, page, String.valueOf(keypointId));
        logEvent(StatCategory.CLICK, page, StatLabel.BROWSE);
    }

    /**
     * Same pairing as the browse variant: the bare id in a PRACTICE event and a generic CLICK
     * labelled StatLabel.PRACTICE.
     */
    public void logKeypointTreePracticeClick(String page, int keypointId) {
        logEvent(StatCategory.PRACTICE, page, String.valueOf(keypointId));
        logEvent(StatCategory.CLICK, page, StatLabel.PRACTICE);
    }

    /**
     * Sends an EXTEND event labelled with the bare keypoint id, then a CLICK with the fixed
     * KEYPOINT_EXTEND label.
     */
    public void logKeypointTreeExtendClick(String page, int keypointId) {
        logEvent(StatCategory.EXTEND, page, String.valueOf(keypointId));
        logEvent(StatCategory.CLICK, page, StatLabel.KEYPOINT_EXTEND);
    }

    public void logPersonalButtonClick(String label) {
        logButtonClick(StatPage.PAGE_PERSONAL, label);
    }

    public void logMyExerciseItemClick(String label) {
        logButtonClick(StatPage.PAGE_MY_EXERCISE, label);
    }

    public void logNoteButtonClick(String label) {
        logButtonClick(StatPage.PAGE_NOTE, label);
    }

    /**
     * Logs the click under the collection-specific solution page and again under the shared
     * PAGE_SOLUTION. The shared page therefore totals "browse again" clicks from all four entry
     * points that follow this pattern.
     */
    public void logCollectSolutionBrowseAgainClick() {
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

    /**
     * Goes through logNavigationBarButtonClick, so it sends both a PAGE and a CLICK event for
     * PAGE_QUESTION.
     */
    public void logQuestionBarButtonClick(String label) {
        logNavigationBarButtonClick(StatPage.PAGE_QUESTION, label);
    }

    public void logSolutionBarButtonClick(String label) {
        logNavigationBarButtonClick(StatPage.PAGE_SOLUTION, label);
    }

    /**
     * Sends three events: a CLICK on the shared PAGE_SOLUTION, then PAGE and CLICK events on the
     * giant-solution page through logNavigationBarButtonClick. The other solution-bar variants
     * below repeat this with their own page.
     */
    public void logGiantSolutionBarButtonClick(String label) {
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

    /**
     * Like the other variants, the first event goes to the shared PAGE_SOLUTION. The
     * search-solution page then receives the PAGE and CLICK pair.
     */
    public void logSearchSolutionBarButtonClick(String label) {
        logButtonClick(StatPage.PAGE_SOLUTION, label);
        logNavigationBarButtonClick(StatPage.PAGE_SEARCH_SOLUTION, label);
    }

    /**
     * Bar clicks are routed through here, so every navigation-bar event is recorded under both
     * PAGE and CLICK.
     */
    private void logNavigationBarButtonClick(String page, String label) {
        logPageButtonClick(page, label);
    }

    /**
     * Counts the close under the answer-card fragment and again under the question page that hosts
     * it. The submit and item variants below follow the same double logging.
     */
    public void logAnswerCardCloseClick() {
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

    /**
     * The raw search text becomes the label with no trimming or length check, so each distinct
     * query yields a distinct label.
     */
    public void logSearchQuery(String key) {
        logEvent(StatCategory.QUERY, StatPage.PAGE_SEARCH, key);
    }

    /**
     * The position is sent as its decimal string, e.g. pos 3 gives "3", under the CLICK category
     * of the search page.
     */
    public void logSearchResultClick(int pos) {
        logEvent(StatCategory.CLICK, StatPage.PAGE_SEARCH, String.valueOf(pos));
    }

    public void logScanQrSuccess() {
        logScanQrResult(true);
    }

    /**
     * The "failed" result event is always sent first. A detail event follows only when a throwable
     * is supplied, carrying the text that ExceptionUtils.dumpSortly produces from it under the
     * ERROR category.
     */
    public void logScanQrFailed(Throwable throwable) {
        logScanQrResult(false);
        if (throwable != null) {
            String str = ExceptionUtils.dumpSortly(throwable);
            logEvent(StatCategory.ERROR, StatPage.PAGE_SCAN_QR, str);
        }
    }

    /**
     * Success and failure share one RESULT event on the scan page and differ only in the literal
     * "success" or "failed" label.
     */
    private void logScanQrResult(boolean success) {
        logEvent(StatCategory.RESULT, StatPage.PAGE_SCAN_QR, success ? "success" : "failed");
    }

    public void logSolutionContentExpand() {
        logButtonClick(StatPage.PAGE_SOLUTION, StatLabel.SOLUTION_EXPAND_CONTENT);
    }

    /**
     * Picks the report page from the flag, the paper report when true and the quick report
     * otherwise, and logs a single click there with the given label.
     */
    public void logExerciseReportButtonClick(boolean isPaperReport, String label){
        if (isPaperReport)
            logPaperReportButtonClick(label);
        else
            logQuickReportButtonClick(label);
    }
    public void logQuickReportButtonClick(String label) {
        logButtonClick(StatPage.PAGE_QUICK_REPORT, label);
    }

    public void logPaperReportButtonClick(String label) {
        logButtonClick(StatPage.PAGE_PAPER_REPORT, label);
    }

    public void logPaySuccess() {
        logPayResult(true);
    }

    /**
     * Maps a null throwable to a null message so that the String overload skips the error detail.
     * Otherwise the dumpSortly text is forwarded.
     */
    public void logPayFailed(Throwable throwable) {
        logPayFailed(throwable == null ? null : ExceptionUtils.dumpSortly(throwable));
    }

    /**
     * The "failed" result is logged no matter what the message holds. TextUtils.isEmpty treats
     * both null and "" as empty, so only a non-empty message adds an ERROR event on the pay page.
     */
    public void logPayFailed(String errMsg) {
        logPayResult(false);
        if (!TextUtils.isEmpty(errMsg)) {
            logEvent(StatCategory.ERROR, StatPage.PAGE_PAY, errMsg);
        }
    }

    private void logPayResult(boolean success) {
        logEvent(StatCategory.RESULT, StatPage.PAGE_PAY, success ? "success" : "failed");
    }

    /**
     * The play, pause and tip methods send an identical CLICK on PAGE_SOLUTION whose label is only
     * the audio name, so which of the three was called is not part of the event.
     */
    public void logAudioPlayButtonClick(String audioName) {
        logButtonClick(StatPage.PAGE_SOLUTION, audioName);
    }

    public void logAudioPauseButtonClick(String audioName) {
        logButtonClick(StatPage.PAGE_SOLUTION, audioName);
    }

    public void logAudioTipButtonClick(String audioName) {
        logButtonClick(StatPage.PAGE_SOLUTION, audioName);
    }

    /**
     * Unlike the audio clicks, a drag is sent under the DRAG category, again labelled with the
     * audio name on PAGE_SOLUTION.
     */
    public void logAudioDrag(String audioName) {
        logEvent(StatCategory.DRAG, StatPage.PAGE_SOLUTION, audioName);
    }

    public void logScanHelpClick() {
        logButtonClick(StatPage.PAGE_SCAN_QR, StatLabel.SCAN_HELP);
    }

    /**
     * Sends the same page and label as logScanHelpClick, so the two calls produce identical
     * events.
     */
    public void logScanHomeClick() {
        logButtonClick(StatPage.PAGE_SCAN_QR, StatLabel.SCAN_HELP);
    }

    public void logUserReportTreeToggle() {
        logButtonClick(StatPage.PAGE_USER_REPORT, StatLabel.KEYPOINT_TREE);
    }

    /**
     * product is dereferenced right away, so it must not be null. The label joins price and
     * duration with " * ", e.g. price 30 and duration 90 give "30 * 90".
     */
    public void logProductClick(Product product) {
        logButtonClick(StatPage.PAGE_PRODUCT, product.getPrice() + " * " + product.getDuration());
    }

    public void logDisplaySetting(String label) {
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, label);
    }

    /**
     * Sends three events. The first is a click on the display-setting dialog with the short
     * FONT_BIG label. The second, under StatCategory.FONT_BIG, records the size as text, e.g. 18
     * gives "18". The third, under the same category, records the screen density as text, e.g.
     * 2.0f gives "2.0". Pairing size with density lets the chosen size be grouped by screen type.
     */
    public void logFontSizeLarge(int fontSize) {
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_BIG);
        logEvent(StatCategory.FONT_BIG, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_BIG, StatPage.SCREEN_DIMENSION,
                Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    /**
     * Same three-event pattern as the large variant, using the FONT_MID constants from both
     * StatLabel and StatCategory.
     */
    public void logFontSizeMedium(int fontSize) {
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_MID);
        logEvent(StatCategory.FONT_MID, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_MID, StatPage.SCREEN_DIMENSION,
                Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    /**
     * Same three-event pattern, using the FONT_SMALL constants. The density comes from the
     * DeviceConfig singleton at the moment of the call.
     */
    public void logFontSizeSmall(int fontSize) {
        logButtonClick(StatPage.DIALOG_DISPLAY_SETTING, StatLabel.FONT_SMALL);
        logEvent(StatCategory.FONT_SMALL, StatPage.FONT_SIZE, Integer.toString(fontSize));
        logEvent(StatCategory.FONT_SMALL, StatPage.SCREEN_DIMENSION,
                Float.toString(DeviceConfig.getInstance().getDisplayMetrics().density));
    }

    public void logQuestionButtonClick(String label) {
        logButtonClick(StatPage.PAGE_QUESTION, label);
    }

    /**
     * Drags are recorded under the CLICK category through logButtonClick, just like the material
     * click variants. Only the label separates a drag from a click and the top, middle and bottom
     * positions.
     */
    public void logMaterialDragAtTop(String page) {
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

    /**
     * The experiment name takes the page slot and the group number becomes the label, e.g. group 1
     * gives "1", under the AB_TEST category.
     */
    public void logABTest(String name, int group) {
        logEvent(StatCategory.AB_TEST, name, Integer.toString(group));
    }

    /**
     * The page is supplied by the caller because the friend actions can be triggered from several
     * screens. Each friend method sends one CLICK with its fixed label.
     */
    public void logFriendAdd(String page) {
        logButtonClick(page, StatLabel.FRIEND_ADD);
    }

    public void logFriendInvite(String page) {
        logButtonClick(page, StatLabel.FRIEND_INVITE);
    }

    public void logFriendAccept(String page) {
        logButtonClick(page, StatLabel.FRIEND_ACCEPT);
    }

    public void logFriendNew(String page) {
        logButtonClick(page, StatLabel.FRIEND_NEW);
    }

    public void logFriendDetail(String page) {
        logButtonClick(page, StatLabel.FRIEND_DETAIL);
    }

    public void logFriendDelete(String page) {
        logButtonClick(page, StatLabel.FRIEND_DELETE);
    }

    public void logFriendSearch(String page) {
        logButtonClick(page, StatLabel.FRIEND_SEARCH);
    }

    public void logFriendEnableContact() {
        logButtonClick(StatPage.PAGE_FRIEND_ADD, StatLabel.FRIEND_ENABLE_CONTACT);
    }

    /**
     * The category string is appended straight onto COURSESET_KEYPOINT_TREE, with no separator, to
     * form the label of a click on the personal page.
     */
    public void logCourseKeypointTreeClick(String categoryStr) {
        logPersonalButtonClick(StatLabel.COURSESET_KEYPOINT_TREE + categoryStr);
    }

    public void logKeypointSummaryClick(String categoryStr) {
        logButtonClick(StatPage.PAGE_OPTIONAL_KEYPOINT_SUMMARY, categoryStr);
    }

    public void logKeypointEditClick(String categoryStr) {
        logButtonClick(StatPage.PAGE_OPTIONAL_KEYPOINT_EDIT, categoryStr);
    }

    public void logAlarmSettingClick(String label) {
        logButtonClick(StatPage.PAGE_ALARM_SETTING, label);
    }

    /**
     * The click is filed under SET_ALARM_TIME in the page slot rather than under the alarm setting
     * page used by logAlarmSettingClick.
     */
    public void logAlarmEnableClick(String label) {
        logButtonClick(StatPage.SET_ALARM_TIME, label);
    }

    public void logAlarmAlertClick(String label) {
        logButtonClick(StatPage.PAGE_ALARM_ALERT, label);
    }

    /**
     * Delegates to logPageOpen, so the label sent is the given label followed by PAGE_OPEN, under
     * the PAGE category of the alarm alert page.
     */
    public void logAlarmAlertOpen(String label) {
        logPageOpen(StatPage.PAGE_ALARM_ALERT, label);
    }

    /** A finished registration, through a third-party login (sso) or the app's own form. */
    public void logRegister(boolean sso) {
        // Uses the literal "register" in the page slot instead of a StatPage constant. The label
        // is "sso" or "form", under the RESULT category.
        logEvent(StatCategory.RESULT, "register", sso ? "sso" : "form");
    }
}
