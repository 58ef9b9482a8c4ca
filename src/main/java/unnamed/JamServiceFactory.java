package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes the {@link JamService} on the app's server: the app's client (cookies, common parameters)
 * and the question-bank converter, which reads the bare answer into a {@code TiRsp}.
 */
public final class JamServiceFactory {

    private static volatile JamService service;
    private static volatile String serviceHost;

    private JamServiceFactory() {
    }

    /** The service for the current host (made again when the host setting changed). */
    public static JamService getService() {
        String host = ApiUrls.getHost() + "/";
        if (service == null || !host.equals(serviceHost)) {
            synchronized (JamServiceFactory.class) {
                if (service == null || !host.equals(serviceHost)) {
                    service = new Retrofit.Builder()
                            .baseUrl(host)
                            .client(RetrofitFactory.getInstance().getClient())
                            .addConverterFactory(new TiRspConverterFactory(JsonMapper.getGson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(JamService.class);
                    serviceHost = host;
                }
            }
        }
        return service;
    }
}
