package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

/**
 * Where the question bank's APIs live. Every url is on the app's server ({@link ApiHost}, which
 * the settings can point elsewhere); the course APIs sit under "/android/{course}". The urls carry
 * no trailing slash unless named so.
 */
public class CourseConfig {

    /** The root of the app's API paths. */
    public static final String API_ROOT = "/android";

    private static final CourseConfig INSTANCE = new CourseConfig();

    private CourseConfig() {
    }

    public static CourseConfig getInstance() {
        return INSTANCE;
    }

    /** The user's course set ({@link CourseManager}). */
    public CourseSet getCourseSet() {
        return CourseManager.getInstance().getCourseSet();
    }

    /**
     * Whether the question bank serves {@code course}: one of the courses of the user's quiz, or the
     * course set itself (which stands for the course where it has none).
     */
    public static boolean isSupportedCourse(String course) {
        if (TextUtils.isEmpty(course)) {
            return false;
        }
        CourseManager manager = CourseManager.getInstance();
        if (course.equals(manager.getCurrentCourseSet())) {
            return true;
        }
        for (CourseWithConfig known : manager.getCourses()) {
            if (course.equals(known.getPrefix())) {
                return true;
            }
        }
        return false;
    }

    /** Whether questions of {@code course} can be kept as favorites: a served course that is not read-only. */
    public static boolean isFavoriteEnabled(String course) {
        if (!isSupportedCourse(course)) {
            return false;
        }
        for (CourseWithConfig known : CourseManager.getInstance().getCourses()) {
            if (course.equals(known.getPrefix())) {
                return !known.isReadOnly();
            }
        }
        return true;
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

    /** A question bank's exercise services (tiku prefix such as "shenlun"), without the closing slash. */
    public static String getExerciseBaseUrl(String tiCourse) {
        return getBaseUrl() + "/android/" + tiCourse;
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
