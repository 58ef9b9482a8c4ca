package unnamed;

import java.util.Locale;

/**
 * The app's own servers: their domains (and subdomains) skip the network layer's host check, as
 * does this machine, where the development server runs.
 */
public class HostWhitelist {
    private static final String[] APP_DOMAINS = {"app.example", "app-test.example", "quizhost.example",
            "hera-webapp.example", "hera-webapp-test.example", "keapi.example", "keapi.test.example",
            "course.example", "course-test.example", "vallenix.com",
            "keapi.service.example", "keapi.staging.example", "api.service.example", "api.service-test.example",
            "market-api.prod.example", "market-api.staging.example", "api.example", "api.test.example",
            "coursesite.example", "coursesite-debug.example", "service.example", "service-staging.example", "courses.example", "courses-test.example", "203.0.113.10"};
    private static final String[] LOCAL_HOSTS = {"localhost", "127.0.0.1"};

    public static boolean contains(String hostName) {
        return isAppHost(hostName) || matches(hostName, LOCAL_HOSTS);
    }

    /** Whether the host is one of the app's own servers. */
    public static boolean isAppHost(String hostName) {
        return matches(hostName, APP_DOMAINS);
    }

    private static boolean matches(String hostName, String[] domains) {
        if (hostName == null) {
            return false;
        }
        String host = hostName.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
