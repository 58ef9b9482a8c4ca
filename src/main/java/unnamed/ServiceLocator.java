package unnamed;

public final class ServiceLocator {

    private static final java.util.Map<Class<?>, Object> SERVICES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The service registered for {@code type}, or null when none is. */
    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static ApiService getService() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", ApiService.class);
    }
}
