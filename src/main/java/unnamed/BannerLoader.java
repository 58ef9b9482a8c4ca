package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.IForm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Fetches a course set's home banners at the screen's size (GET
 * /android/{prefix}/banners?width=&height=&version=), keeps them in the cache and tells the home
 * ("banner.updated").
 */
public class BannerLoader extends BaseApi<IForm, List<BannerCache.Banner>> {

    public static final String ACTION_BANNER_UPDATED = "banner.updated";

    private final BannerCache cache;
    private final String prefix;
    private boolean cancelled;

    public BannerLoader(BannerCache cache, String prefix, int width, int height, int version, int cacheVersion) {
        super(ApiUrls.prefix(prefix) + "/banners?width=" + width + "&height=" + height + "&version=" + version,
                EmptyForm.EMPTY_FORM_INSTANCE);
        this.cache = cache;
        this.prefix = prefix;
    }

    @Override
    protected List<BannerCache.Banner> decode(String body) throws Exception {
        String list = body.trim();
        if (list.startsWith("{")) {
            JSONArray data = new JSONObject(list).optJSONArray("data");
            list = data == null ? "[]" : data.toString();
        }
        return new Gson().fromJson(list, new TypeToken<List<BannerCache.Banner>>() { }.getType());
    }

    @Override
    public boolean cancel() {
        cancelled = true;
        return super.cancel();
    }

    @Override
    protected void onSuccess(List<BannerCache.Banner> banners) {
        super.onSuccess(banners);
        if (cancelled) {
            return;
        }
        cache.setBanners(banners);
        BannerConfig.getInstance().setCoursePrefix(prefix);
        LocalBroadcastManager.getInstance(AppContext.get()).sendBroadcast(new Intent(ACTION_BANNER_UPDATED));
    }
}
