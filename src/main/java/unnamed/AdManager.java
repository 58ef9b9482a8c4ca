package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.vallenix.android.uni.api.AdLauncherApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The launch ads: the welcome page shows the first of the cached ads that are live now (status 1,
 * between start and end time). The cache ("module.ad") is filled from the server's launcher list
 * for the app's course set ({@link #refresh()}), after each look-up and while on Wi-Fi, so a new ad
 * shows from the next start on.
 */
public class AdManager {
    private static final String MODULE = "module.ad";
    private static final String KEY_ADS = "launch_ads";
    private static final AdManager INSTANCE = new AdManager();
    private final Gson gson = new Gson();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<AdLauncherApi.ApiResult.DatasEntity> getAds(Context context) {
        List<AdLauncherApi.ApiResult.DatasEntity> live = new ArrayList<>();
        String json = ModulePreferences.get(MODULE, KEY_ADS, "");
        if (!json.isEmpty()) {
            AdLauncherApi.ApiResult cached = gson.fromJson(json, AdLauncherApi.ApiResult.class);
            long now = System.currentTimeMillis();
            if (cached != null && cached.getDatas() != null) {
                for (AdLauncherApi.ApiResult.DatasEntity ad : cached.getDatas()) {
                    if (ad.getStatus() == 1 && ad.getStartTime() <= now && now < ad.getEndTime()) {
                        live.add(ad);
                    }
                }
            }
        }
        refresh();
        return live;
    }

    /** Fetches the launcher list in the background and caches it (an empty list clears the cache). */
    public void refresh() {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AdLauncherApi.getInstance()
                .getAdLauncher(TikuConfig.getInstance().getCoursePrefix(), dm.widthPixels, dm.heightPixels, "no-cache")
                .subscribeOn(Schedulers.io())
                .subscribe(result -> ModulePreferences.put(MODULE, KEY_ADS, gson.toJson(result)),
                        e -> Log.w("AdManager", "launch ads not loaded", e));
    }
}
