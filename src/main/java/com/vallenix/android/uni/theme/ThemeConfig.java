package com.vallenix.android.uni.theme;

import android.app.Activity;

import com.vallenix.android.uni.activity.mokao.MkdsQuestionActivity;
import com.vallenix.android.uni.activity.mokao.MkdsReportActivity;
import com.vallenix.android.uni.activity.mokao.MkdsSolutionActivity;
import com.vallenix.android.uni.activity.portal.UserReportActivity;
import com.vallenix.android.uni.activity.question.CollectSolutionActivity;
import com.vallenix.android.uni.activity.question.GiantSolutionActivity;
import com.vallenix.android.uni.activity.question.NoteEditActivity;
import com.vallenix.android.uni.activity.question.NoteSolutionActivity;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.activity.question.ReportActivity;
import com.vallenix.android.uni.activity.question.SolutionActivity;
import com.vallenix.android.uni.activity.question.WrongSolutionActivity;
import com.vallenix.android.uni.feature.homework.activity.HomeworkQuestionActivity;
import com.vallenix.android.uni.feature.homework.activity.HomeworkReportActivity;
import com.vallenix.android.uni.feature.mijuan.MijuanSolutionActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activities that theme handling applies to. Membership is checked by exact class, so each
 * activity must be listed itself.
 */
public class ThemeConfig {
    private Set<Class<?>> themableActivities;

    private static ThemeConfig instance;

    /**
     * Creates the instance on first call and fills the set before returning it, so isThemable
     * never reads a null set.
     */
    public static ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig();
            instance.buildConfig();
        }
        return instance;
    }

    private void buildConfig() {
        themableActivities = new HashSet<Class<?>>();
        themableActivities.add(QuestionActivity.class);
        themableActivities.add(MkdsQuestionActivity.class);
        themableActivities.add(SolutionActivity.class);
        themableActivities.add(MkdsSolutionActivity.class);
        themableActivities.add(MijuanSolutionActivity.class);
        themableActivities.add(NoteEditActivity.class);
        themableActivities.add(UserReportActivity.class);
        themableActivities.add(ReportActivity.class);
        themableActivities.add(MkdsReportActivity.class);
        themableActivities.add(WrongSolutionActivity.class);
        themableActivities.add(NoteSolutionActivity.class);
        themableActivities.add(CollectSolutionActivity.class);
        themableActivities.add(GiantSolutionActivity.class);
        themableActivities.add(HomeworkQuestionActivity.class);
        themableActivities.add(HomeworkReportActivity.class);
    }

    /**
     * Compares the runtime class exactly. A subclass of a listed activity is not themable unless
     * it is added too.
     */
    public boolean isThemable(Activity activity) {
        return themableActivities.contains(activity.getClass());
    }
}
