package unnamed;

/** Gives the Retrofit service of an api root, made by the app's {@link RetrofitFactory}. */
public class ApiProvider {

    private static final ApiProvider INSTANCE = new ApiProvider();

    public static ApiProvider getInstance() {
        return INSTANCE;
    }

    public <T> T getService(String baseUrl, Class<T> service) {
        return RetrofitFactory.getInstance().create(baseUrl, service);
    }
}
