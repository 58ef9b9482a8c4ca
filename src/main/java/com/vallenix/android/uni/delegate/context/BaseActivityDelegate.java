/*
 * Base for activity delegates. It registers each started activity with the shared
 * UniActivityManager and calls its check on stop. showCountDown stores the count in preferences,
 * then overlays an ExamCountDownView.
 */
package com.vallenix.android.uni.delegate.context;

import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.activity.base.UniActivityManager;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.fragment.ExamCountDownView;

public class BaseActivityDelegate<T extends BaseActivity> extends FbActivityDelegate<T> {

    protected UniActivityManager activityManager = UniActivityManager.getInstance();

    public BaseActivityDelegate(T activity) {
        super(activity);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Added after super.onStart, so subclasses that test isEmpty before calling super see the
        // state without this activity.
        activityManager.add(getActivity());
    }
    
    @Override
    public void onStop() {
        super.onStop();
        activityManager.check();
    }

    @Override
    public T getActivity() {
        return super.getActivity();
    }
    
    protected void showCountDown(int countDown) {
        // The count is stored before the view is shown. The view reads its displayed number on its
        // own.
        DataSource.getInstance().getPrefStore().setLastCountDown(countDown);
                
        T activity = getActivity();
        ExamCountDownView view = new ExamCountDownView(getActivity());
        view.show(activity);
    }


}
