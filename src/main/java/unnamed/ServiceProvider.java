/*
 * Returns a ServiceApi made by RetrofitHolder.get() for the name ServiceApi.SERVICE_NAME.
 */
package unnamed;

public final class ServiceProvider {

    /**
     * @return API实例
     */
    public static ServiceApi get() {
        return RetrofitHolder.get().create(ServiceApi.SERVICE_NAME, ServiceApi.class);
    }

}
