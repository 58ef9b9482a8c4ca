/*
 * Keeps the app's one-off UI flags and small counters in PrefStore, reached through the inherited
 * store accessors. Most method pairs read or set a single named tip key. The "has new" checks
 * combine these flags so that a new version, a new alarm feature, a friend request or unread
 * messages light up the profile entry and the home sliding menu. The matching reset methods clear
 * the visited flags when such an event arrives, and a few flags found in the UserTip store are
 * moved into the Tip store. The class also counts exercise commits for a promotion prompt, fixes
 * each A/B test choice once, and stores lock screen settings per course set name.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.logic.FbCommonLogic;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.SdkUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.DbStore;
import com.vallenix.android.uni.datasource.MemStore;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.util.ABTestUtils;

/**
 * 通用的业务逻辑
 */
public class CommonLogic extends FbCommonLogic {


    /**
     * Number of commits after which checkCommitExercisePromotion returns true; each time it fires,
     * the commit count goes back to 0.
     */
    private static final int COMMIT_EXERCISE_THRESHOLD = 5;
    /**
     * Prompting stops once the promotion count reaches this value; setCommitExercisePromotionDone
     * writes it directly to end prompting early.
     */
    private static final int COMMIT_EXERCISE_PROMOTION_THRESHOLD = 2;

    /**
     * Double-checked singleton over the inherited me field. The cast at the end relies on me
     * holding a CommonLogic, which this method guarantees whenever it creates the instance itself.
     */
    public static CommonLogic getInstance() {
        if (me == null) {
            synchronized (CommonLogic.class) {
                if (me == null) {
                    me = new CommonLogic();
                }
            }
        }
        return (CommonLogic) me;
    }

    /**
     * These four overrides narrow the inherited store types to this app's subclasses, so calls
     * like setTipShowed need no cast at each use. A store of another type would raise
     * ClassCastException here.
     */
    @Override
    protected DbStore getDbStore() {
        return (DbStore) super.getDbStore();
    }

    @Override
    protected DataSource getDatasource() {
        return (DataSource) super.getDatasource();
    }

    @Override
    protected MemStore getMemStore() {
        return (MemStore) super.getMemStore();
    }


    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore) super.getPrefStore();
    }

    /**
     * 答题提示
     */
    public boolean isQuestionTipShowed() {
        // Each tip pair shares one key string; the getter reports whether its setter has been
        // called, and nothing in this class resets these particular keys.
        return getPrefStore().isTipShowed("tip.question");
    }

    public void setQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.question");
    }

    /**
     * 草稿纸答题提示
     */
    public boolean isScratchQuestionTipShowed() {
        return getPrefStore().isTipShowed("tip.scratch.question");
    }

    public void setScratchQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.scratch.question");
    }
    
    /**
     * 资料提示
     */
    public boolean isMaterialQuestionTipShowed() {
        return getPrefStore().isTipShowed("tip.material.question");
    }

    public void setMaterialQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.material.question");
    }

    /**
     * 扫码帮助
     */
    public boolean isScanHelpTipShowed() {
        return getPrefStore().isTipShowed("tip.scan.help");
    }

    public void setScanHelpTipShowed() {
        getPrefStore().setTipShowed("tip.scan.help");
    }

    /**
     * 题目超出范围提示
     */
    public boolean isQuestionOutRangeTipShowed() {
        return getPrefStore().isTipShowed("tip.question.outrange");
    }

    public void setQuestionOutRangeTipShowed() {
        getPrefStore().setTipShowed("tip.question.outrange");
    }

    /**
     * The recommended-paper tip of the exam practice screen
     */
    public boolean isPaperTipShowed() {
        return getPrefStore().isTipShowed("tip.paper");
    }

    public void setPaperTipShowed() {
        getPrefStore().setTipShowed("tip.paper");
    }

    /**
     * home滑动列表：首次自动展开过
     */
    public boolean isSlidingMenuShowed() {
        return getPrefStore().isTipShowed("tip.home.sliding");
    }

    public void setSlidingMenuShowed() {
        getPrefStore().setTipShowed("tip.home.sliding");
    }

    /**
     * A per-user flag (UserTip), unlike the app-wide Tip flags. It is reset whenever new content
     * arrives for the menu.
     */
    private boolean isHomeSlidingVisited() {
        return getPrefStore().isUserTipShowed("tip.home.sliding.view.new");
    }

    public void setHomeSlidingVisited() {
        getPrefStore().setUserTipShowed("tip.home.sliding.view.new");
    }

    /**
     * home滑动列表是否显示新气泡: unread messages always; profile and friend news until the menu
     * is opened.
     */
    public boolean isHomeSlidingHasNew() {
        // Example: with 3 unread messages the bubble shows regardless of visits. With 0 unread it
        // shows only if the menu is unvisited since its last reset and the profile or friend entry
        // has news.
        return getUnreadMessageCount() > 0
                || (!isHomeSlidingVisited() && (isProfileHasNew() || isFriendHasNew()));
    }

    /**
     * “我”是否显示新气泡：未看过，且有新版本或闹钟新功能
     */
    public boolean isProfileHasNew() {
        // resetProfileVisited clears this tip when the latest version or the alarm feature
        // changes, so the bubble can return after such a change.
        return !getPrefStore().isTipShowed("tip.profile.new.version")
                && (isVersionHasNew() || isAlarmHasNew());
    }

    public boolean isFriendHasNew() {
        // All three must hold: the per-user friend tip is unset, the stored friend id set is
        // non-empty, and the friend-news-visited flag is false.
        return !getPrefStore().isUserTipShowed("tip.friend.new.ids")
                && !CollectionUtils.isEmpty(getPrefStore().getFriendNewIds())
                && !getPrefStore().isFriendHasNewVisited();
    }

    public boolean isAlarmHasNew() {
        return isAlarmNewFeatureAdded() && !isAlarmVisited();
    }

    /**
     * 闹钟新功能：先查Tip，没有则查UserTip，查到时迁移到Tip中
     */
    public boolean isAlarmNewFeatureAdded() {
        // After copying into Tip, the UserTip entry is reset, so later calls find the Tip flag and
        // skip the UserTip read.
        boolean added = getPrefStore().isTipShowed("feature.alarm.new");
        if (!added) {
            added = getPrefStore().isUserTipShowed("feature.alarm.new");
            if (added) {
                setAlarmNewFeatureShowed();
                getPrefStore().resetUserTipShowed("feature.alarm.new");
            }
        }
        return added;
    }

    public void setAlarmNewFeatureShowed() {
        getPrefStore().setTipShowed("feature.alarm.new");
    }

    public void onNotifyAlarmNewFeatureAdded() {
        // Clears both visited flags so the profile and home sliding bubbles show the new alarm
        // feature again.
        resetProfileVisited();
        resetHomeSlidingVisited();
    }

    public int getUnreadMessageCount() {
        return getPrefStore().getUnreadMessageCount();
    }

    /**
     * 未读消息数：只有增多时重置home滑动列表的新气泡；总是保存新数
     */
    public void checkNotifyMessageChanged(int messageCount) {
        // Example: stored 2, new 5 resets the menu bubble; stored 5, new 2 saves 2 but leaves the
        // bubble as it is.
        if (getUnreadMessageCount() < messageCount) {
            resetHomeSlidingVisited();
        }
        getPrefStore().setUnreadMessageCount(messageCount);
    }

    /**
     * home滑动列表中的新气泡
     */
    private void resetHomeSlidingVisited() {
        getPrefStore().resetUserTipShowed("tip.home.sliding.view.new");
    }

    /**
     * profile中新版本气泡
     */
    public void setProfileVisited() {
        getPrefStore().setTipShowed("tip.profile.new.version");
    }

    private void resetProfileVisited() {
        getPrefStore().resetTipShowed("tip.profile.new.version");
    }

    /**
     * 关于页面新版本气泡
     */
    public void setAboutVisited() {
        getPrefStore().setTipShowed("tip.about.new.version");
    }

    private void resetAboutVisited() {
        getPrefStore().resetTipShowed("tip.about.new.version");
    }

    /**
     * 通知页面新版本气泡：先查Tip，没有则查UserTip，查到时迁移到Tip中
     */
    private boolean isAlarmVisited() {
        boolean visited = getPrefStore().isTipShowed("tip.alarm.new");
        if (!visited) {
            visited = getPrefStore().isUserTipShowed("tip.alarm.new");
            if (visited) {
                setAlarmVisited();
                getPrefStore().resetUserTipShowed("tip.alarm.new");
            }
        }
        return visited;
    }

    public void setAlarmVisited() {
        getPrefStore().setTipShowed("tip.alarm.new");
    }


    /**
     * 最新版本更换时
     * 1. 重置home滑动列表中的新气泡
     * 2. 重置“我”界面新版本气泡
     * 3. 重置“关于”里面的新版本气泡
     * @param latest : 最新版本信息
     */
    public void checkNotifyLatestVersionChanged(VersionInfo latest) {
        PrefStore pref = getPrefStore();
        // The stored value is the hashCode of the last seen VersionInfo, so a change is detected
        // only when VersionInfo.hashCode differs. latest must be non-null.
        int o = pref.getLatestVersion();
        int n = latest.hashCode();
        if (o != n) {
            onNotifyLatestVersionChanged();
            pref.setLatestVersion(n);
        }
    }

    private void onNotifyLatestVersionChanged() {
        resetHomeSlidingVisited();
        resetProfileVisited();
        resetAboutVisited();
    }

    /**
     * “关于”里面是否显示新气泡：未看过，且有新版本
     */
    public boolean isAboutHasNew() {
        return !getPrefStore().isTipShowed("tip.about.new.version")
                && isVersionHasNew();
    }

    /**
     * 否是有新版本
     */
    private boolean isVersionHasNew() {
        // Reads the version info cached in PrefStore, not the argument given to
        // checkNotifyLatestVersionChanged. With none stored, no new version is reported.
        VersionInfo vi = getPrefStore().getVersionInfo();
        return vi != null && vi.hasNewVersion();
    }

    /**
     * 检查是否安装了新版本，若是，则重置新功能所用到的数据
     */
    public void checkNewVersionInstalled() {
        int currVersion = AppConfig.getInstance().getVersionCode();
        int lastVersion = getPrefStore().getVersionForFeature();
        // A higher installed version code resets both promotion counters so the prompt can appear
        // again; the same or a lower code leaves them.
        if (lastVersion < currVersion) {
            resetCommitExercisePromotion();
            getPrefStore().setVersionForFeature(currVersion);
        }
    }

    /**
     * 是否应该显示交卷的提醒文案
     * 返回 true 时重置交卷计数并增加推荐次数
     */
    public boolean checkCommitExercisePromotion() {
        /*
        * 1. 推荐过两次后不再推荐
        * 2. 每5次交卷推荐一次。安装新版本后重置所有数据，重新推荐
        */
        boolean promotion = false;
        // Example: promotion count 1 and commit count 5 set the commit count to 0, raise the
        // promotion count to 2 and return true. Later calls return false, since 2 is not below the
        // threshold. The commit count is not raised in this method.
        int commitExercisePromotionCount = getPrefStore()
                .getCommitExercisePromotionCount();
        if (commitExercisePromotionCount < COMMIT_EXERCISE_PROMOTION_THRESHOLD) {
            int commitExerciseCount = getPrefStore().getCommitExerciseCount();
            if (commitExerciseCount >= COMMIT_EXERCISE_THRESHOLD) {
                // reset count, increase promotion count
                getPrefStore().setCommitExerciseCount(0);
                getPrefStore().increaseCommitExercisePromotionCount();
                promotion = true;
            }
        }
        return promotion;
    }

    /**
     * 置为不再推荐
     */
    public void setCommitExercisePromotionDone() {
        // Writing the threshold makes the first test in checkCommitExercisePromotion fail until
        // resetCommitExercisePromotion runs after a newer install.
        getPrefStore().setCommitExercisePromotionCount(
                COMMIT_EXERCISE_PROMOTION_THRESHOLD);
    }

    /**
     * 重置交卷推荐的数据
     */
    private void resetCommitExercisePromotion() {
        getPrefStore().setCommitExerciseCount(0);
        getPrefStore().setCommitExercisePromotionCount(0);
    }

    /**
     * 我知道了（快速随便做做引导界面）
     */
    public void setQuickExerciseGuideIKnow() {
        getPrefStore().setTipShowed("guide.quick.exercise");
    }


    /**
     * 套题训练设置引导界面弹出浮层：我知道了
     */
    public boolean isTemplatePracticeGuideIKnow() {
        return getPrefStore().isTipShowed("guide.template.practice");
    }

    public void setTemplatePracticeGuideIKnow() {
        getPrefStore().setTipShowed("guide.template.practice");
    }

    /**
     * 申论热点预测引导界面
     */
    public boolean isUserReportGuideIKnow() {
        return getPrefStore().isTipShowed("guide.user.report");
    }

    public void setUserReportGuideIKnow() {
        getPrefStore().setTipShowed("guide.user.report");
    }

    public boolean isPoliticsHotGuideIKnow() {
        return getPrefStore().isTipShowed("guide.politics.hot");
    }

    public void setPoliticsHotGuideIKnow() {
        getPrefStore().setTipShowed("guide.politics.hot");
    }

    /**
     * A/B测试：是否显示新手引导
     * 返回true则显示新手引导
     */
    public boolean showInstallGuide(){
        // The choice is fixed by getABChoice on the first call and reused afterwards, so a device
        // stays in one group.
        int choice = getABChoice("abtest.install.guide");
        return (1 == choice);
    }
    /**
     * A/B测试：注册功能是否来自web，返回true则是来自web
     */
    public boolean registerFromWebApp() {
        int choice;
        //4.0以下系统直接使用native注册
        if (SdkUtils.isSystemVersionOlderThanIceCream()) {
            choice = 0;
            getPrefStore().setABTestChoice("abtest.register", choice);
        } else {
            choice = getABChoice("abtest.register");
        }
        return (1 == choice);
    }

    /**
     * 获取ab测试结果，尚未选择时随机决定并保存
     */
    private int getABChoice(String abKey){
        int choice=getPrefStore().getABTestChoice(abKey);
        // A negative stored value means no choice yet. The random result is saved at once so later
        // calls return the same group.
        if(choice<0){
            // 尚未选择
            choice = ABTestUtils.determineABChoice();
            getPrefStore().setABTestChoice(abKey, choice);
        }
        return choice;
    }

    /**
     * 消息列表：是否看过，及看过后仍未读的消息数
     */
    public void setMessagesVisited(boolean visited) {
        getMemStore().set("messages.visited", visited);
    }

    public void setViewedUnreadMessageCount(int count) {
        getMemStore().set("messages.viewed.unread.count", count);
    }

    // friends (the older generation's friend screens)

    public void setFriendVisited() {
        getPrefStore().setUserTipShowed("tip.friend.new.ids");
    }

    /** New friend requests mark the friend entry and the side menu as new again. */
    public void checkNotifyFriendNewIdsChanged(boolean hasContent) {
        // false changes nothing. true clears both friend flags and the menu's visited flag, so
        // isFriendHasNew and isHomeSlidingHasNew can report news again.
        if (hasContent) {
            getPrefStore().setFriendHasNewVisited(false);
            getPrefStore().resetUserTipShowed("tip.friend.new.ids");
            resetHomeSlidingVisited();
        }
    }

    /**
     * 错题锁屏: the switch, the chosen courses, the course list they index and the questions from
     * the server, each kept per course set (its prefix).
     */
    public void setLockScreenVisited() {
        getPrefStore().setTipShowed("tip.lock.screen.new");
    }

    public boolean isLockScreenSwitchOff(String courseSetName) {
        // Each key ends with the course set name, so every course set keeps its own values. The
        // switch defaults to false and the strings default to null when never written.
        return getPrefStore().userPreference().getBoolean("lock.screen.switch.off." + courseSetName, false);
    }

    public void setLockScreenSwitchOff(boolean off, String courseSetName) {
        // SharedPreferences.commit writes synchronously on the calling thread; its boolean result
        // is not used by these setters.
        getPrefStore().userPreference().edit().putBoolean("lock.screen.switch.off." + courseSetName, off).commit();
    }

    public String getLockScreenCourseSelected(String courseSetName) {
        return getPrefStore().userPreference().getString("lock.screen.course.selected." + courseSetName, null);
    }

    public void setLockScreenCourseSelected(String selected, String courseSetName) {
        getPrefStore().userPreference().edit().putString("lock.screen.course.selected." + courseSetName, selected).commit();
    }

    public String getLockScreenCourseList(String courseSetName) {
        return getPrefStore().userPreference().getString("lock.screen.course.list." + courseSetName, null);
    }

    public void setLockScreenCourseList(String courseList, String courseSetName) {
        getPrefStore().userPreference().edit().putString("lock.screen.course.list." + courseSetName, courseList).commit();
    }

    public String getLockScreenQuestions(String courseSetName) {
        return getPrefStore().userPreference().getString("lock.screen.questions." + courseSetName, null);
    }

    public void setLockScreenQuestions(String questions, String courseSetName) {
        getPrefStore().userPreference().edit().putString("lock.screen.questions." + courseSetName, questions).commit();
    }
}
