package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Keeps one Retrofit service per name, made on the app's host ({@link ApiHost}). */
public final class RetrofitHolder {

    private static final RetrofitHolder INSTANCE = new RetrofitHolder();

    private final Map<String, Object> services = new HashMap<>();

    public static RetrofitHolder get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(String name, Class<T> service) {
        Object api = services.get(name);
        if (!service.isInstance(api)) {
            api = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), service);
            services.put(name, api);
        }
        return (T) api;
    }
}
