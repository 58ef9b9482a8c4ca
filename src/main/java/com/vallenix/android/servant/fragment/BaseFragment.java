/*
 * Base fragment giving subclasses shortcuts to app-wide singletons: the application, user,
 * question and course logic, the data source and its pref store, and statistics. It also has
 * helpers that lay an empty-state view over the fragment's root or remove it.
 */
package com.vallenix.android.servant.fragment;

import android.view.ViewGroup;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.util.Statistics;

public class BaseFragment extends FbFragment {
    protected FbApplication getApp() {
        // UniApplication's instance is returned typed as FbApplication.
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
        // Goes through getDataSource, so it is always the pref store of that DataSource.
        return getDataSource().getPrefStore();
    }

    protected Statistics getStatistics() {
        return Statistics.getInstance();
    }

    protected DataSource getDataSource() {
        return DataSource.getInstance();
    }

    /** Lays the empty tip over the fragment's view; without tips only the text shows. */
    protected void showEmptyView(CharSequence tip, boolean showTips) {
        // Does nothing when the root is not a ViewGroup, including when there is no view yet and
        // getView() is null.
        if (getView() instanceof ViewGroup) {
            UIUtils.showEmptyView((ViewGroup) getView(), tip, showTips);
        }
    }

    protected void showEmptyView(CharSequence tip) {
        // Defaults to no tips.
        showEmptyView(tip, false);
    }

    protected void dismissEmptyView() {
        if (getView() instanceof ViewGroup) {
            UIUtils.dismissEmptyView((ViewGroup) getView());
        }
    }
}
