package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The HTTP cookies the app keeps between starts (the login session among them), stored in the
 * app's preferences ("preference.cookies"). A cookie replaces the one of the same name, domain and
 * path; an expired one removes it. Logging out clears them all.
 */
public class CookieRepository {
    private static final String MODULE = "preference.cookies";
    private static final String KEY = "cookies";
    private static final CookieRepository INSTANCE = new CookieRepository();

    private Map<String, Cookie> cookies;

    public static CookieRepository getInstance() {
        return INSTANCE;
    }

    /** The cookies that have not expired. */
    public synchronized List<Cookie> getCookies() {
        load();
        long now = System.currentTimeMillis();
        List<Cookie> live = new ArrayList<>();
        for (Cookie c : cookies.values()) {
            if (c.expiresAt() > now) {
                live.add(c);
            }
        }
        return live;
    }

    public synchronized void saveCookie(Cookie cookie) {
        load();
        String key = key(cookie);
        if (cookie.expiresAt() <= System.currentTimeMillis()) {
            cookies.remove(key);
        } else {
            cookies.put(key, cookie);
        }
        store();
    }

    /** Drops the expired cookies from the store. */
    public synchronized void purgeExpired() {
        load();
        long now = System.currentTimeMillis();
        cookies.values().removeIf(c -> c.expiresAt() <= now);
        store();
    }

    public synchronized void clear() {
        load();
        cookies.clear();
        store();
    }

    private static String key(Cookie c) {
        return c.name() + "@" + c.domain() + c.path();
    }

    /** Reads the store (each time: the preferences are the one copy). */
    private void load() {
        cookies = new LinkedHashMap<>();
        String stored = ModulePreferences.get(MODULE, KEY, "");
        for (String line : stored.split("\n")) {
            int tab = line.indexOf('\t');
            if (tab <= 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(line.substring(0, tab));
            Cookie c = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
            if (c != null) {
                cookies.put(key(c), c);
            }
        }
    }

    /** One line a cookie: the url it belongs to, a tab, its Set-Cookie form. */
    private void store() {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies.values()) {
            String scheme = c.secure() ? "https" : "http";
            sb.append(scheme).append("://").append(c.domain()).append(c.path()).append('\t').append(c).append('\n');
        }
        ModulePreferences.put(MODULE, KEY, sb.toString());
    }
}
