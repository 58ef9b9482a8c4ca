package unnamed;

import com.vallenix.android.module.gwy.settings.recommend.RecommendConfigApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.setting.recommend.RecommendConfig;

import io.reactivex.Observable;

/**
 * The settings screens' requests: the user's personalised-recommendation switches, read and
 * written whole through {@link RecommendConfigApi}.
 */
public final class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** The user's current switches. */
    public Observable<BaseRsp<RecommendConfig>> getRecommendConfig() {
        return RecommendConfigApi.create().recommendConfig();
    }

    /** Stores all switches of {@code config}; the answer says whether the server took them. */
    public Observable<BaseRsp<Boolean>> updateRecommendConfig(RecommendConfig config) {
        return RecommendConfigApi.create().recommendConfig(config);
    }
}
