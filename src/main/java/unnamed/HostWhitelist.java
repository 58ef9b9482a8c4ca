package unnamed;

import java.util.Locale;

/**
 * Hosts whose requests skip the network layer's host check: the app's own domains (and their
 * subdomains) and this machine, where the development server runs.
 */
public class HostWhitelist {
    private static final String[] DOMAINS = {"app.example", "app-test.example", "localhost", "127.0.0.1"};

    public static boolean contains(String hostName) {
        if (hostName == null) {
            return false;
        }
        String host = hostName.toLowerCase(Locale.ROOT);
        for (String domain : DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
