package unnamed;

/** A service interface of a host, made by the app's Retrofit. */
public class ServiceFactory {

    public static <T> T create(String host, Class<T> service) {
        return RetrofitFactory.getInstance().create(host, service);
    }

    /** A service interface of the app's own server ({@link ApiHost}). */
    public static <T> T create(android.content.Context context, Class<T> service) {
        return create(ApiHost.getBaseUrl(), service);
    }
}
