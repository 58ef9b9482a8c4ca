package unnamed;

/** A service interface of a host, made by the app's Retrofit. */
public class ServiceFactory {

    public static <T> T create(String host, Class<T> service) {
        return RetrofitFactory.getInstance().create(host, service);
    }
}
