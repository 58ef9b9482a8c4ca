/*
 * Keeps one lazily created set of fully qualified activity class names and answers whether a given
 * activity's class name is in it. The first getInstance call builds the set from fixed names for
 * the uni screens plus seven servant question screens, whose names are formed by joining a shared
 * package prefix to a short class name. Every later lookup goes through isThemable against that
 * same set.
 */
package com.vallenix.android.uni.theme;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activities that theme handling applies to, by class name. Membership is checked by exact class, so each
 * activity must be listed itself.
 */
public class ThemeConfig {
    private Set<String> themableActivities;

    private static ThemeConfig instance;

    /**
     * Creates the instance and fills its set on the first call. Later calls return the same
     * object, so the set is built only once.
     */
    public static ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig();
            // buildConfig must run before the instance is used, because themableActivities stays
            // null until then and isThemable would throw a NullPointerException.
            instance.buildConfig();
        }
        return instance;
    }

    private void buildConfig() {
        themableActivities = new HashSet<String>();
        themableActivities.add("com.vallenix.android.uni.activity.question.QuestionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.mokao.MkdsQuestionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.SolutionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.mokao.MkdsSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.feature.mijuan.MijuanSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.NoteEditActivity");
        themableActivities.add("com.vallenix.android.uni.activity.portal.UserReportActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.ReportActivity");
        themableActivities.add("com.vallenix.android.uni.activity.mokao.MkdsReportActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.WrongSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.NoteSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.CollectSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.activity.question.GiantSolutionActivity");
        themableActivities.add("com.vallenix.android.uni.feature.homework.activity.HomeworkQuestionActivity");
        themableActivities.add("com.vallenix.android.uni.feature.homework.activity.HomeworkReportActivity");
        // The servant screens built on the uni base (servant/theme/ThemeConfig, which lists them, is not built).
        for (String name : new String[]{"QuestionActivity", "SolutionActivity", "NoteEditActivity", "ReportActivity",
                "WrongSolutionActivity", "CollectSolutionActivity", "GiantSolutionActivity"}) {
            // For example, "ReportActivity" becomes
            // com.vallenix.android.servant.activity.question.ReportActivity. If the same name is
            // added twice, the HashSet keeps it once.
            themableActivities.add("com.vallenix.android.servant.activity.question." + name);
        }
    }

    public boolean isThemable(Activity activity) {
        // Compares the runtime class's binary name as a plain string, so a nested class must be
        // listed with its "$" form. A null activity throws a NullPointerException.
        return themableActivities.contains(activity.getClass().getName());
    }
}
