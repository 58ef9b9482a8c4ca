package com.vallenix.android.servant.fragment;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.util.Statistics;

/**
 * Base for the app's fragments. It gives subclasses the application, logic and preference
 * singletons, and the preference store is reached through the app's data source.
 */
public class BaseFragment extends FbFragment {
    protected FbApplication getApp() {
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
    
    protected PrefStore getPrefStore() {
        return getDataSource().getPrefStore();
    }

    protected Statistics getStatistics() {
        return Statistics.getInstance();
    }

    protected DataSource getDataSource() {
        return DataSource.getInstance();
    }
}
