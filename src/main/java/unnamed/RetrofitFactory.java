package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app's Retrofit services: one OkHttp client per factory, with the app's interceptor
 * (common request parameters, status handling) and cookie jar from {@link NetworkClient}, the app's
 * mapper (with the adapters of its answer and accessory types) for bodies and RxJava 2 for calls. A
 * service is made for a base url (a host url gets its trailing slash); one Retrofit is kept per base
 * url. The base urls come from the callers, built on {@link ApiHost}'s host.
 * <p>
 * Factories are kept by type (0: the default); each type has its own client and Retrofits.
 */
public class RetrofitFactory {

    private static final Map<Integer, RetrofitFactory> FACTORIES = new ConcurrentHashMap<>();

    private final int type;
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private volatile OkHttpClient client;

    RetrofitFactory(int type) {
        this.type = type;
    }

    public static RetrofitFactory getInstance() {
        return getInstance(0);
    }

    public static RetrofitFactory getInstance(int type) {
        RetrofitFactory factory = FACTORIES.get(type);
        if (factory == null) {
            factory = new RetrofitFactory(type);
            RetrofitFactory previous = FACTORIES.putIfAbsent(type, factory);
            if (previous != null) {
                factory = previous;
            }
        }
        return factory;
    }

    public static RetrofitFactory getInstanceByType(int type) {
        return getInstance(type);
    }

    public static RetrofitFactory get() {
        return getInstance(0);
    }

    public static RetrofitFactory get(int type) {
        return getInstance(type);
    }

    public static RetrofitFactory create() {
        return getInstance(0);
    }

    public static RetrofitFactory create(int type) {
        return getInstance(type);
    }

    public int getType() {
        return type;
    }

    /** The service {@code service} on {@code baseUrl}. */
    public <T> T create(String baseUrl, Class<T> service) {
        return retrofit(baseUrl).create(service);
    }

    public <T> T createApi(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    /** The service on the app's server ({@link ApiHost#getBaseUrl()}). */
    public <T> T create(Class<T> service) {
        return create(ApiHost.getBaseUrl(), service);
    }

    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS);
                    client = NetworkClient.getInstance().apply(builder).build();
                }
            }
        }
        return client;
    }

    private Retrofit retrofit(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create(com.vallenix.android.json.JsonMapper.getDeserializer()))
                    .addCallAdapterFactory(ApiCall.FACTORY)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit;
    }
}
