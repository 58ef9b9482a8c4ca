/*
 * Common base for this app's activities: hides the support action bar when one exists, and returns
 * this app's application, activity delegate and data source, plus the UserLogic, QuestionLogic and
 * CommonLogic singletons, so subclasses need not look them up.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.ServantApplication;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.delegate.context.ActivityDelegate;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.uni.logic.UserLogic;

public class BaseActivity extends FbActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected ServantApplication getApp() {
        return ServantApplication.getInstance();
    }

    @Override
    protected ActivityDelegate onCreateActivityDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected DataSource getDataSource() {
        // Narrows the base data source to DataSource; a different type from the base would throw
        // ClassCastException here.
        return (DataSource) super.getDataSource();
    }

    protected UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }

    protected QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    protected CommonLogic getCommonLogic() {
        return CommonLogic.getInstance();
    }
}
