/*
 * Provides the banners for the current course set, reading the cached API result through
 * ApiCacheLogic under "banner_" plus the course-set prefix and keeping only entries whose time
 * window contains the present moment. refreshBanner asks the banner API for the current course set
 * at the screen size of the current activity. On success, a background thread fetches each banner
 * image through BitmapCache and sends the local broadcast "banner.updated" only when every image
 * loaded.
 */
package com.vallenix.android.uni.logic;

import android.app.Activity;
import android.graphics.Point;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.BannerApi;
import com.vallenix.android.uni.datasource.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class BannerLogic extends BaseLogic {

    private static BannerLogic instance;

    /**
     * The request in flight, held so a later refresh can cancel it first.
     */
    private BannerApi bannerApi;

    public static BannerLogic getInstance() {
        if (instance == null) {
            synchronized (BannerLogic.class) {
                if (instance == null) {
                    instance = new BannerLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: an empty list when nothing is cached. Both bounds are exclusive epoch
     * milliseconds, so with start 1000 and end 2000 an entry is kept only for now from 1001 to
     * 1999.
     */
    public List<BannerApi.BannerApiResult.DatasEntity> getAvailableBanner() {
        List<BannerApi.BannerApiResult.DatasEntity> banners = new ArrayList<BannerApi.BannerApiResult.DatasEntity>();
        BannerApi.BannerApiResult bannerApiResult = ApiCacheLogic.getInstance().get(cacheKey(), BannerApi.BannerApiResult.class);
        if (bannerApiResult != null) {
            long nowTime = System.currentTimeMillis();
            for (BannerApi.BannerApiResult.DatasEntity item : bannerApiResult.getDatas()) {
                if (nowTime > item.getStartTime() && nowTime < item.getEndTime()) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    public void refreshBanner(int version) {
        if (bannerApi != null) {
            bannerApi.cancel();
            bannerApi = null;
        }

        // Requires a current activity; its default display size in pixels goes into the request.
        Activity currActivity = UniRuntime.getInstance().getCurrentActivity();
        Point size = new Point();
        currActivity.getWindowManager().getDefaultDisplay().getSize(size);

        bannerApi = new BannerApi(CourseSetManager.getInstance().getCurrCourseSetPrefix(), size.x, size.y,
                version) {
            @Override
            protected void onSuccess(final BannerApiResult bannerApiResult) {
                // Image fetches run on a new thread so the remote loads stay off the thread that
                // delivers onSuccess.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // A failed image clears the flag, but the loop keeps fetching the rest;
                        // only the broadcast is skipped.
                        boolean loadImgSucc = true;
                        for (BannerApiResult.DatasEntity item : bannerApiResult.getDatas()) {
                            try {
                                BitmapCache.getInstance().getBitmapFromRemoteUrl(item.getImageUrl());
                            } catch (ApiException e) {
                                e.printStackTrace();
                                loadImgSucc = false;
                            } catch (RequestAbortedException e) {
                                e.printStackTrace();
                                loadImgSucc = false;
                            }
                        }
                        if (loadImgSucc) {
                            ((UniRuntime) UniRuntime.getInstance()).sendLocalBroadCast("banner.updated");
                        }
                    }
                }.start();
            }
        };

        // Starts the request; results arrive through onSuccess above.
        bannerApi.call(null);
    }

    private static String cacheKey() {
        return cacheKey(CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    /**
     * Public so a key can be built for any course set; a prefix "abc" gives "banner_abc".
     */
    public static String cacheKey(String courseSetPrefix) {
        return "banner_" + courseSetPrefix;
    }

}
