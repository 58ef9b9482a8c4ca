/*
 * Keeps a single process-wide set of activity classes that may be themed, and answers whether a
 * given activity belongs to it. The instance is built lazily: the first getInstance call creates
 * it and fills the set, and every later call returns the same object. isThemable compares the
 * activity's runtime class against the set, so themability is decided by an exact class match
 * rather than by inheritance.
 */
package com.vallenix.android.servant.theme;

import android.app.Activity;

import com.vallenix.android.servant.activity.portal.UserReportActivity;
import com.vallenix.android.servant.activity.question.CollectSolutionActivity;
import com.vallenix.android.servant.activity.question.GiantSolutionActivity;
import com.vallenix.android.servant.activity.question.NoteEditActivity;
import com.vallenix.android.servant.activity.question.NoteSolutionActivity;
import com.vallenix.android.servant.activity.question.QuestionActivity;
import com.vallenix.android.servant.activity.question.ReportActivity;
import com.vallenix.android.servant.activity.question.SolutionActivity;
import com.vallenix.android.servant.activity.question.WrongSolutionActivity;

import java.util.HashSet;
import java.util.Set;

public class ThemeConfig {
    private static ThemeConfig instance;
    private Set<Class<?>> themableActivities;

    /**
     * buildConfig runs before the instance is returned, so callers never see an empty set.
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

        themableActivities.add(SolutionActivity.class);
        themableActivities.add(NoteEditActivity.class);
        themableActivities.add(UserReportActivity.class);
        themableActivities.add(ReportActivity.class);

        themableActivities.add(WrongSolutionActivity.class);
        themableActivities.add(NoteSolutionActivity.class);
        themableActivities.add(CollectSolutionActivity.class);
        themableActivities.add(GiantSolutionActivity.class);
    }

    public boolean isThemable(Activity activity) {
        // contains matches the exact Class object; a subclass of a listed activity is not themable
        // unless it is added itself.
        return themableActivities.contains(activity.getClass());
    }
}
