package unnamed;

import android.util.Log;

import com.vallenix.android.network.api.AbstractApi;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Watches the answers of the tracked APIs: per API, how many answers and how many failed (status
 * outside 2xx) and the last round-trip time; failures are logged.
 */
public class ApiResponseMonitor {
    private static final ApiResponseMonitor INSTANCE = new ApiResponseMonitor();

    /** Counts of one API. */
    public static class Stats {
        public int count;
        public int failures;
        public long lastMillis;
    }

    private final Map<String, Stats> stats = new LinkedHashMap<>();

    public static ApiResponseMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onResponse(AbstractApi api, Response response) {
        String name = api.getClass().getName();
        Stats s = stats.get(name);
        if (s == null) {
            s = new Stats();
            stats.put(name, s);
        }
        s.count++;
        s.lastMillis = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        if (!response.isSuccessful()) {
            s.failures++;
            Log.w("ApiResponseMonitor", name + " answered " + response.code());
        }
    }

    public synchronized Stats getStats(Class<?> apiClass) {
        return stats.get(apiClass.getName());
    }
}
