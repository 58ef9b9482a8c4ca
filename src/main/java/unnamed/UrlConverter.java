package unnamed;

import java.util.function.Function;

/**
 * The shared converter of the urls that the app's web pages load: a url without a host (a path
 * such as "/primelecture/yard/home") is put on the app's server ({@link ApiHost}); a full url stays
 * as it is.
 */
public class UrlConverter {

    private static final UrlConverter INSTANCE = new UrlConverter();

    private final Function<String, String> urlFunction = url -> {
        if (url != null && url.startsWith("/") && !url.startsWith("//")) {
            return ApiHost.getBaseUrl() + url;
        }
        return url;
    };

    public static UrlConverter getInstance() {
        return INSTANCE;
    }

    public Function<String, String> getUrlFunction() {
        return urlFunction;
    }
}
