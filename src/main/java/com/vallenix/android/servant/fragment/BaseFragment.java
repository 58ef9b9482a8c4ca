package com.vallenix.android.servant.fragment;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.ServantApplication;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.uni.logic.UserLogic;

/**
 * Base for the app's fragments. It gives subclasses the application, logic and preference
 * singletons, and the preference store is reached through the app's data source.
 */
public class BaseFragment extends FbFragment {
    @Override
    protected ServantApplication getApp() {
        return ServantApplication.getInstance();
    }
    
    protected UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }
    
    protected QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }
    
    protected PrefStore getPrefStore() {
        return getApp().getDataSource().getPrefStore();
    }
}
