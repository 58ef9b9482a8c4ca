/*
 * Keeps the app's one-time tips, guides, "NEW" badges, exercise promotion counters and A/B test
 * choices as flags and counters in the preference store. Badge state flows one way: check* and
 * onNotify* methods run when fresh data arrives and clear "visited" flags, set*Visited methods set
 * them when the user opens a screen, and the is*HasNew methods combine those flags with stored
 * data to decide what to show. checkNewVersionInstalled resets the promotion state once per
 * installed version code. The single instance is created lazily through getInstance, and the store
 * getters narrow the inherited stores to this app's types.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.logic.FbCommonLogic;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.SdkUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.servant.datasource.DbStore;
import com.vallenix.android.servant.datasource.MemStore;
import com.vallenix.android.servant.datasource.PrefStore;
import com.vallenix.android.servant.util.ABTestUtils;
import com.vallenix.android.servant.util.Statistics;

public class CommonLogic extends FbCommonLogic {

    private final static int COMMIT_EXERCISE_PROMOTION_THRESHOLD = 5;

    /**
     * 获取该类实例
     */
    public static CommonLogic getInstance() {
        // Double-checked locking on the inherited field me, so only the first callers race into
        // the synchronized block; later calls return without locking.
        if (me == null) {
            synchronized (CommonLogic.class) {
                if (me == null) {
                    me = new CommonLogic();
                }
            }
        }
        return (CommonLogic) me;
    }

    @Override
    protected DbStore getDbStore() {
        // Narrowing casts; they assume the base class was set up with this app's store types,
        // otherwise a ClassCastException is thrown here.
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

    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    //首页－侧边栏－明显提醒／显示
    public boolean isSlidingMenuShowed() {
        // Each tip pair below reads or sets one preference key; once set, nothing in this class
        // clears these tip keys.
        return getPrefStore().isTipShowed("tip.home.sliding");
    }

    public void setSlidingMenuShowed() {
        getPrefStore().setTipShowed("tip.home.sliding");
    }

    //题目－新用户－提示
    public boolean isQuestionTipShowed() {
        return getPrefStore().isTipShowed("tip.question");
    }

    public void setQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.question");
    }

    //搜题－草稿纸－提示
    public boolean isScratchQuestionTipShowed() {
        return getPrefStore().isTipShowed("tip.scratch.question");
    }

    public void setScratchQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.scratch.question");
    }

    //搜题－资料－提示
    public boolean isMaterialQuestionTipShowed() {
        return getPrefStore().isTipShowed("tip.material.question");
    }

    public void setMaterialQuestionTipShowed() {
        getPrefStore().setTipShowed("tip.material.question");
    }

    //打开扫一扫后 显示帮助提示
    public boolean isScanHelpTipShowed() {
        return getPrefStore().isTipShowed("tip.scan.help");
    }

    public void setScanHelpTipShowed() {
        getPrefStore().setTipShowed("tip.scan.help");
    }

    //做题－超出试用提示
    public boolean isQuestionOutRangeTipShowed() {
        return getPrefStore().isTipShowed("tip.question.outrange");
    }

    public void setQuestionOutRangeTipShowed() {
        getPrefStore().setTipShowed("tip.question.outrange");
    }

    //首页－侧边栏－有NEW／查看
    private boolean isHomeSlidingVisited() {
        // Uses the isUserTipShowed family of the store, unlike the profile and about flags, which
        // use isTipShowed.
        return getPrefStore().isUserTipShowed("tip.home.sliding.view.new");
    }
    public void setHomeSlidingVisited() {
        getPrefStore().setUserTipShowed("tip.home.sliding.view.new");
    }
    private void resetHomeSlidingVisited() {
        getPrefStore().resetUserTipShowed("tip.home.sliding.view.new");
    }

    //首页－侧边栏－有NEW／个人中心／查看
    private boolean isProfileVisited() {
        return getPrefStore().isTipShowed("tip.profile.new.version");
    }
    public void setProfileVisited() {
        getPrefStore().setTipShowed("tip.profile.new.version");
    }
    private void resetProfileVisited() {
        getPrefStore().resetTipShowed("tip.profile.new.version");
    }

    //首页－侧边栏－有NEW／个人中心／关于／查看
    private boolean isAboutVisited() {
        return getPrefStore().isTipShowed("tip.about.new.version");
    }
    public void setAboutVisited() {
        getPrefStore().setTipShowed("tip.about.new.version");
    }
    private void resetAboutVisited() {
        getPrefStore().resetTipShowed("tip.about.new.version");
    }

    //首页－侧边栏－有NEW／好友／查看
    private boolean isFriendVisited() {
        return getPrefStore().isUserTipShowed("tip.friend.new.ids");
    }
    public void setFriendVisited() {
        getPrefStore().setUserTipShowed("tip.friend.new.ids");
    }
    private void resetFriendVisited() {
        getPrefStore().resetUserTipShowed("tip.friend.new.ids");
    }

    //首页－侧边栏－有NEW／闹钟／查看
    private boolean isAlarmVisited() {
        // Reads the isTipShowed flag first; if only the isUserTipShowed flag is set, it is copied
        // into the isTipShowed flag and cleared, so later calls are answered by the first read.
        boolean alarmVisited = getPrefStore().isTipShowed("tip.alarm.new");
        if (!alarmVisited) {
            alarmVisited = getPrefStore().isUserTipShowed("tip.alarm.new");
            if (alarmVisited) {
                getPrefStore().setTipShowed("tip.alarm.new");
                getPrefStore().resetUserTipShowed("tip.alarm.new");
            }
        }
        return alarmVisited;
    }
    public void setAlarmVisited() {
        getPrefStore().setTipShowed("tip.alarm.new");
    }

    //首页－侧边栏－有NEW／通知消息更新
    public void checkNotifyMessageChanged(int messageCount) {
        // Only a growing count re-raises the side menu badge: stored 2 and incoming 3 resets the
        // visited flag, while incoming 1 does not, but the stored count is updated to 1 in both
        // cases.
        if (getUnreadMessageCount() < messageCount) {
            onNotifyMessageChanged();
        }
        getPrefStore().setUnreadMessageCount(messageCount);
    }
    private void onNotifyMessageChanged() {
        resetHomeSlidingVisited();
    }

    //首页－侧边栏－有NEW／版本更新
    public void checkNotifyLatestVersionChanged(VersionInfo info) {
        PrefStore prefStore = getPrefStore();
        // The hash of info stands for the version notice, so info must not be null; an equal hash
        // counts as no change and leaves every flag untouched.
        int newValue = info.hashCode();
        int oldValue = prefStore.getNotifyLatestVersion();
        if (oldValue != newValue) {
            // Badges are reset before the new hash is stored, so the side menu, profile and about
            // entries all show "NEW" again for the changed notice.
            onNotifyLatestVersionChanged();
            prefStore.setNotifyLatestVersion(newValue);
        }
    }
    private void onNotifyLatestVersionChanged() {
        resetProfileVisited();
        resetAboutVisited();
        resetHomeSlidingVisited();
    }

    //首页－侧边栏－有NEW／好友／新增
    public void checkNotifyFriendNewIdsChanged(boolean hasContent) {
        // A false hasContent changes nothing, so existing friend badges stay as they are.
        if (hasContent) {
            getPrefStore().setFriendHasNewVisited(false);
            onNotifyFriendNewIdsChanged();
        }
    }
    private void onNotifyFriendNewIdsChanged() {
        resetFriendVisited();
        resetHomeSlidingVisited();
    }

    //首页－侧边栏－有NEW／闹钟／新功能
    public void onNotifyAlarmNewFeatureAdded() {
        resetProfileVisited();
        resetHomeSlidingVisited();
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * 首页－侧边栏－有NEW
     */
    public boolean isHomeSlidingHasNew() {
        // Unread messages alone raise the badge even after the menu was visited; otherwise it
        // needs an unvisited menu plus a profile or friend sub-badge, e.g. unread 0, menu not
        // visited, profile has a new version and is not visited gives true.
        return getUnreadMessageCount() > 0
                || (!isHomeSlidingVisited() && (isProfileHasNew() || isFriendHasNew()));
    }

    /**
     * 首页－侧边栏－有NEW／个人中心
     */
    public boolean isProfileHasNew() {
        // The profile badge covers both a new app version and a new alarm feature, and one profile
        // visit clears it for both.
        return !isProfileVisited() && (isVersionHasNew() || isAlarmHasNew());
    }

    /**
     * 首页－侧边栏－有NEW／个人中心/关于
     */
    public boolean isAboutHasNew() {
        return !isAboutVisited() && isVersionHasNew();
    }

    /**
     * 首页－侧边栏－有NEW／个人中心/关于／版本有更新
     */
    private boolean isVersionHasNew() {
        VersionInfo versionInfo = getPrefStore().getVersionInfo();
        // 版本有新内容
        if (versionInfo != null && versionInfo.hasNewVersion()) {
            return true;
        }
        return false;
    }

    /**
     * 首页－侧边栏－有NEW／好友
     */
    public boolean isFriendHasNew() {
        // All three conditions must hold: the friend visit flag is unset, the stored new id
        // collection is not empty, and the separate friend-has-new-visited flag is false.
        return !isFriendVisited() && !CollectionUtils.isEmpty(getPrefStore().getFriendNewIds()) && !getPrefStore().isFriendHasNewVisited();
    }

    /**
     * 首页－侧边栏－有NEW／个人中心/闹钟
     */
    public boolean isAlarmHasNew() {
        return isAlarmNewFeatureAdded() && !isAlarmVisited();
    }

    public boolean isAlarmNewFeatureAdded() {
        // Same migration as isAlarmVisited, applied to the alarm feature key.
        boolean alarmNewFeatureAdded = getPrefStore().isTipShowed("feature.alarm.new");
        if (!alarmNewFeatureAdded) {
            alarmNewFeatureAdded = getPrefStore().isUserTipShowed("feature.alarm.new");
            if (alarmNewFeatureAdded) {
                getPrefStore().setTipShowed("feature.alarm.new");
                getPrefStore().resetUserTipShowed("feature.alarm.new");
            }
        }
        return alarmNewFeatureAdded;
    }

    public void setAlarmNewFeatureShowed() {
        getPrefStore().setTipShowed("feature.alarm.new");
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * 从老版本升到新版本时做一些清理。
     */
    public void checkNewVersionInstalled() {
        //每次安装版本都重置一下 commit_exercise_promotion
        int currVersion = AppConfig.getInstance().getVersionCode();
        // Runs the reset only when the stored version is lower than the current version code, so
        // repeated launches of the same build keep the promotion counters.
        if (getPrefStore().getVersionForFeature() < currVersion) {
            resetCommitExercisePromotion();
            getPrefStore().setVersionForFeature(currVersion);
        }
    }

    public boolean checkCommitExercisePromotion() {
        boolean ret = false;
        // The promotion fires at most twice between resets and never after it is marked done; e.g.
        // 5 commits with promotion count 0 returns true, sets the commit count to 0 and the
        // promotion count to 1; 5 more commits fire it a second time, and after that it returns
        // false until checkNewVersionInstalled resets it.
        if (!getPrefStore().isTipShowed("commit.exercise.promotion.done")
                && getPrefStore().getCommitExercisePromotionCount() < 2
                && getPrefStore().getCommitExerciseCount() >= COMMIT_EXERCISE_PROMOTION_THRESHOLD) {

            //首次如果不选择立即评，后面还有一次机会
            getPrefStore().setCommitExerciseCount(0);
            getPrefStore().increaseCommitExercisePromotionCount();
            ret = true;
        }
        return ret;
    }

    public void setCommitExercisePromotionDone() {
        getPrefStore().setTipShowed("commit.exercise.promotion.done");
    }

    /**
     * Clears the commit counter, the promotion counter and the done flag together, so a new
     * install starts from the same state as a first install.
     */
    private void resetCommitExercisePromotion() {
        getPrefStore().setCommitExerciseCount(0);
        getPrefStore().setCommitExercisePromotionCount(0);
        getPrefStore().resetTipShowed("commit.exercise.promotion.done");
    }

    //////////////////////////////////////////////////////////////////////
    public boolean isUserReportGuideIKnow() {
        return getPrefStore().isTipShowed("guide.user.report");
    }

    public void setUserReportGuideIKnow() {
        getPrefStore().setTipShowed("guide.user.report");
    }

    public boolean isQuickExerciseGuideIKnow() {
        return getPrefStore().isTipShowed("guide.quick.exercise");
    }

    public void setQuickExerciseGuideIKnow() {
        getPrefStore().setTipShowed("guide.quick.exercise");
    }

    public boolean isTemplatePracticeGuideIKnow() {
        return getPrefStore().isTipShowed("guide.template.practice");
    }

    public void setTemplatePracticeGuideIKnow() {
        getPrefStore().setTipShowed("guide.template.practice");
    }

    public boolean isPoliticsHotGuideIKnow() {
        return getPrefStore().isTipShowed("guide.politics.hot");
    }

    public void setPoliticsHotGuideIKnow() {
        getPrefStore().setTipShowed("guide.politics.hot");
    }

    public boolean isInstallGuideIKnow() {
        return getPrefStore().isTipShowed("guide.install.real");
    }

    public void setInstallGuideIKnow() {
        getPrefStore().setTipShowed("guide.install.real");
    }

    public boolean showInstallGuide() {
        // An undetermined choice is drawn and stored on the first call; the guide is shown only
        // for choice 1.
        return getABChoice("abtest.install.guide") == 1;
    }

    public boolean registerFromWebApp() {
        int choice;
        // On older systems the choice is forced to 0 and stored, overwriting any earlier choice,
        // so these devices always use native registration and are not logged as an A/B sample.
        if (SdkUtils.isSystemVersionOlderThanIceCream()) {
            choice = 0; //register from native
            getPrefStore().setABTestChoice("abtest.register", choice);
        } else {
            choice = getABChoice("abtest.register");
        }

        return choice == 1; //0-from native, 1-from web, -1-not determined yet
    }

    private int getABChoice(String key) {
        int choice = getPrefStore().getABTestChoice(key);
        // A negative stored value means no choice yet; the new choice is saved before it is
        // logged, so each key is decided and logged only once unless the stored value is cleared.
        if (choice < 0) {
            choice = ABTestUtils.determineABChoice();
            getPrefStore().setABTestChoice(key, choice);
            Statistics.getInstance().logABTest(key, choice);
        }
        return choice;
    }

    public int getUnreadMessageCount() {
        return getPrefStore().getUnreadMessageCount();
    }
}
