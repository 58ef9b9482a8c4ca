package unnamed;

public final class ServiceLocator {

    public static ApiService getService() {
        return RetrofitHolder.getInstance().create(ApiHosts.DEFAULT_HOST, ApiService.class);
    }
}
