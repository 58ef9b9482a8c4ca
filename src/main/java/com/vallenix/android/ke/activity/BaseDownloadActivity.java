/*
 * Base class for download screens. On create it styles the tab layout and fetches the lecture
 * list, stores it in lectures and then calls onLecturesLoaded; a failed request finishes the
 * activity. While the activity is resumed it listens for the "action.download.load.end" broadcast
 * and forwards it to onLoadEnd. The receiver is registered in onResume and unregistered in
 * onPause, and the beforeReceiverUpdate hook runs before each of these. Subclasses supply both
 * callbacks.
 */
package com.vallenix.android.ke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.util.MaterialViewUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.BroadcastHelper;
import unnamed.CoursePagerAdapter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseDownloadActivity extends BaseActivity {

    @BindView
    public TabLayout tabLayout;
    @BindView
    public ViewPager viewPager;
    @BindView
    public TitleBar titleBar;

    public int tabIndex;

    public List<LectureCourse> lectures;
    public CoursePagerAdapter pagerAdapter;

    /**
     * Only the load-end action is acted on; it is also the only action in the filter it is
     * registered with.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.download.load.end")) {
                onLoadEnd();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialViewUtils.setupTabLayout(this, tabLayout);
        loadLectures();
    }

    @Override
    public void onPause() {
        super.onPause();
        beforeReceiverUpdate();
        // Unregistering here matches the registration made in each onResume, so the receiver is
        // registered at most once at a time.
        BroadcastHelper.get(this).unregister(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLoadReceiver();
    }

    /**
     * Shows a progress dialog, runs the request on the IO scheduler and delivers its callbacks on
     * the main thread. onComplete dismisses the dialog, and a failure finishes the activity.
     */
    public void loadLectures() {
        getDialogManager().showProgress(this, getString(R.string.loading));
        ApiFactory.getInstance().getApi()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver<BaseRsp<List<LectureCourse>>>() {
                      @Override
                      public void onFailed(ApiException e) {
                          super.onFailed(e);
                          finish();
                      }

                      @Override
                      public void onComplete() {
                          super.onComplete();
                          getDialogManager().dismissProgress();
                      }

                      @Override
                      public void onSuccess(BaseRsp<List<LectureCourse>> rsp) {
                          // Stored before the callback, so onLecturesLoaded can read lectures.
                          lectures = rsp.getData();
                          onLecturesLoaded();
                      }
                  });
    }

    public final void registerLoadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.download.load.end");
        // The hook runs before registration, just as it runs before unregistration in onPause.
        beforeReceiverUpdate();
        BroadcastHelper.get(this).register(downloadReceiver, intentFilter);
    }

    /** Runs before the load receiver is registered or unregistered; nothing to do here. */
    protected void beforeReceiverUpdate() {
    }

    public abstract void onLoadEnd();

    public abstract void onLecturesLoaded();
}
