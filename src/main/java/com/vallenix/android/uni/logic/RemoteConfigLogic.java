/*
 * Holds the remote configuration in one field. The field is seeded from the API cache entry
 * "config.remote" when the singleton is built. Whenever a RemoteConfigApi load succeeds, the field
 * is replaced and written back to that cache. The typed getters read only that field and fall back
 * to fixed defaults when no configuration is held. Feature switches are lists of course set
 * prefixes, and a feature counts as enabled only for a course set whose current prefix appears in
 * its list.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.api.RemoteConfigApi;
import com.vallenix.android.uni.data.RemoteConfig;

import java.util.List;

public class RemoteConfigLogic extends BaseLogic {
    private static RemoteConfigLogic instance;

    private static final String CONFIG_REMOTE = "config.remote";
    private RemoteConfig remoteConfig;

    public static RemoteConfigLogic getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigLogic.class) {
                if (instance == null) {
                    instance = new RemoteConfigLogic();
                }
            }
        }
        return instance;
    }

    private RemoteConfigLogic() {
        // Lets the getters answer from the last stored config before any load completes. With no
        // cache entry, the field stays null.
        remoteConfig = ApiCacheLogic.getInstance().get(CONFIG_REMOTE, RemoteConfig.class);
    }

    public void loadRemoteConfig() {
        new RemoteConfigApi() {
            @Override
            protected void onSuccess(RemoteConfig remoteConfig) {
                super.onSuccess(remoteConfig);
                // Replacing the field and caching the same object keeps memory and the next
                // start-up in step.
                RemoteConfigLogic.this.remoteConfig = remoteConfig;
                ApiCacheLogic.getInstance().set(CONFIG_REMOTE,
                        JsonMapper.getSerializer().toJson(RemoteConfigLogic.this.remoteConfig));
            }
        }.call(null);
    }

    public RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            // The field changes only when onSuccess runs, so this call can still return null right
            // after it starts a load.
            loadRemoteConfig();
        }
        return remoteConfig;
    }

    public int getMkdsFirstEnrollRemindExercise() {
        // Without a config the defaults are 1 here, 100 for the second reminder, and 0 for both
        // delays.
        return remoteConfig == null ? 1 : remoteConfig.getParams().getMkdsEnrollRemindFirst();
    }

    public int getMkdsSecondEnrollRemindExercise() {
        return remoteConfig == null ? 100 : remoteConfig.getParams().getMkdsEnrollRemindSecond();
    }

    public int getHotSaleDelay() {
        return remoteConfig == null ? 0 : remoteConfig.getParams().getHotSaleDelay();
    }

    public int getHotBuyFailDelay() {
        return remoteConfig == null ? 0 : remoteConfig.getParams().getHotSaleFailDelay();
    }

    public boolean isDujiaMijuanEnable() {
        // Every feature switch reads false until a config is held.
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getDujiaMijuan());
    }

    public boolean isHomeworkEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getHomework());
    }

    public boolean isMkdsEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getMkds());
    }

    public boolean isForecastEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getForecast());
    }

    public boolean isEpisodeFavoriteEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getFavoriteEpisode());
    }

    public boolean isMsfdEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getMsfd());
    }

    public boolean isLectureFilterEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getLectureFilter());
    }

    public boolean isWeekReportEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getWeekReport());
    }

    public boolean isPositionInfoEnable() {
        return remoteConfig == null ? false : isFeatureEnable(remoteConfig.getParams().getPositionInfo());
    }

    private boolean isFeatureEnable(List<String> enableList) {
        boolean enable;
        if (enableList == null) {
            enable = false;
        } else {
            String currPrefix = CourseSetManager.getInstance().getCurrCourseSetPrefix();
            // Example: the list ["a", "b"] with current prefix "b" gives true, and a null list
            // gives false.
            enable = enableList.contains(currPrefix);
        }
        return enable;
    }

}
