/*
 * Base fragment that gives subclasses one-line access to app-wide singletons: the application,
 * user, question and course logic, preferences, statistics and the data source.
 */
package com.vallenix.android.servant.fragment.base;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.util.Statistics;

public class BaseFragment extends FbFragment {

    @Override
    protected UniApplication getApp() {
        // Overrides the base accessor with the process-wide UniApplication instance.
        return UniApplication.getInstance();
    }

    protected UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }

    protected QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    protected CourseLogic getCourseLogic() {
        return CourseLogic.getInstance();
    }

    /**
     * Returns the same store as getDataSource().getPrefStore(). Nothing is cached here, so each
     * call asks the singleton again.
     */
    protected PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }

    protected Statistics getStatistics() {
        return Statistics.getInstance();
    }

    protected DataSource getDataSource() {
        return DataSource.getInstance();
    }

}
