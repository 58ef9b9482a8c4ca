package unnamed;

import okhttp3.OkHttpClient;

/** HTTP clients of the app: a builder that already carries the app's interceptor and cookies. */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient.Builder newBuilder() {
        return NetworkClient.getInstance().apply(new OkHttpClient.Builder());
    }
}
