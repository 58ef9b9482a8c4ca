package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Where the question bank's APIs live. Every url is on the app's server ({@link ApiHost}, which
 * the settings can point elsewhere); the course APIs sit under "/android/{course}". The urls carry
 * no trailing slash unless named so.
 */
public class CourseConfig {

    /** The root of the app's API paths. */
    public static final String API_ROOT = "/android";

    private CourseConfig() {
    }

    /** The server's base url, e.g. "https://quizhost.example". */
    public static String getBaseUrl() {
        return ApiHost.getBaseUrl();
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    public static String getApiBaseUrl() {
        return getBaseUrl();
    }

    public static String getApiHost() {
        return getBaseUrl();
    }

    public static String getTikuHost() {
        return getBaseUrl();
    }

    public static String getTikuBaseUrl() {
        return getBaseUrl();
    }

    /** The question bank's base url, the one its Retrofit services are made for. */
    public static String getTiCourse() {
        return getBaseUrl();
    }

    /** The host serving {@code prefix} (all courses are served by the app's server). */
    public static String getHost(String prefix) {
        return getBaseUrl();
    }

    /** The API root for paths relative to it ("shenlun/users/1"): "{base}/android". */
    public static String getTikuApiHost() {
        return getBaseUrl() + API_ROOT;
    }

    /** The API root of one course: "{base}/android/{course}". */
    public static String getCourseBaseUrl(String course) {
        return getTikuApiHost() + "/" + course;
    }

    public static String getSmartPenBaseUrl() {
        return getBaseUrl();
    }

    /**
     * Whether a host name in {@code url} should be looked up over HTTP DNS: only for a domain name,
     * not for an address, a local host, or a url without a host.
     */
    public static boolean shouldUseHttpDns(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || "localhost".equalsIgnoreCase(host)) {
            return false;
        }
        boolean ipv4 = host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        boolean ipv6 = host.contains(":") || host.startsWith("[");
        return !ipv4 && !ipv6;
    }
}
