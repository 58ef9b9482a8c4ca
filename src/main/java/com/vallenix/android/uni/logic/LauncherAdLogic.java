/*
 * Keeps launcher adverts for the current course set. refreshLauncherAd requests adverts for the
 * course-set prefix and the display size, then downloads each advert image into BitmapCache on a
 * new thread. getAvailableAdvert reads an API result cached under the course-set key and keeps
 * only adverts whose time window contains the current time. Creating the instance registers a
 * local broadcast receiver on "course.set.selected" that triggers a refresh.
 */
package com.vallenix.android.uni.logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.AdLauncherApi;
import com.vallenix.truman.datasource.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class LauncherAdLogic extends BaseLogic {
    private static LauncherAdLogic instance;

    public static LauncherAdLogic getInstance() {
        if (instance == null) {
            synchronized (LauncherAdLogic.class) {
                if (instance == null) {
                    instance = new LauncherAdLogic();
                }
            }
        }
        return instance;
    }

    private LauncherAdLogic() {
        // The receiver is registered in the private constructor, which getInstance runs once, so
        // it is registered once per instance.
        IntentFilter intentFilter = new IntentFilter("course.set.selected");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(
                UniApplication.getInstance().getApplicationContext());
        localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getInstance().refreshLauncherAd();
            }
        }, intentFilter);
    }

    /**
     * Returns an empty list, not null, when nothing is cached. Start and end times are both
     * exclusive, so an advert is hidden at exactly its start or end millisecond.
     */
    public List<AdLauncherApi.ApiResult.DatasEntity> getAvailableAdvert() {
        List<AdLauncherApi.ApiResult.DatasEntity> adverts = new ArrayList<AdLauncherApi.ApiResult.DatasEntity>();

        AdLauncherApi.ApiResult apiResult = ApiCacheLogic.getInstance().get(cacheKey(), AdLauncherApi.ApiResult.class);

        if (apiResult != null) {
            long currTime = System.currentTimeMillis();
            for (AdLauncherApi.ApiResult.DatasEntity item : apiResult.getDatas()) {
                if (currTime > item.getStartTime() && currTime < item.getEndTime()) {
                    adverts.add(item);
                }
            }
        }

        return adverts;
    }

    public void refreshLauncherAd() {
        Activity currActivity = UniRuntime.getInstance().getCurrentActivity();
        Point size = new Point();
        // The current activity's default display size in pixels is sent with the request.
        currActivity.getWindowManager().getDefaultDisplay().getSize(size);
        new AdLauncherApi(CourseSetManager.getInstance().getCurrCourseSetPrefix(), size.x, size.y) {
            @Override
            protected void onSuccess(final ApiResult result) {
                // Image downloads run on a new thread; a failure for one image is printed and the
                // loop moves on to the next advert.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        for (AdLauncherApi.ApiResult.DatasEntity item : result.getDatas()) {
                            try {
                                BitmapCache.getInstance().getBitmapFromRemoteUrl(item.getImageUrl());
                            } catch (ApiException e) {
                                e.printStackTrace();
                            } catch (RequestAbortedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        }.call(UniRuntime.getInstance().getCurrentActivity());
    }

    private static String cacheKey() {
        return cacheKey(CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    /**
     * The key is "ad.launcher_" followed by the prefix, so each course set has its own cached
     * result.
     */
    public static String cacheKey(String courseSetPrefix) {
        return "ad.launcher" + "_" + courseSetPrefix;
    }
}
