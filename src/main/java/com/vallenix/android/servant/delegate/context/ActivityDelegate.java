/*
 * Binds FbActivityDelegate's type parameter to BaseActivity and passes the activity given to the
 * constructor straight to the parent.
 */
package com.vallenix.android.servant.delegate.context;

import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.servant.activity.BaseActivity;

public class ActivityDelegate extends FbActivityDelegate<BaseActivity> {

    public ActivityDelegate(BaseActivity activity) {
        super(activity);
    }

}
