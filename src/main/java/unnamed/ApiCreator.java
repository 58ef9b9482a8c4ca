package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes a question-bank service on a course's host: the app's client, with the converter that reads
 * a bare answer into a {@code TiRsp} (other types as they are).
 */
public final class ApiCreator {

    private ApiCreator() {
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitFactory.getInstance().getClient())
                .addConverterFactory(new TiRspConverterFactory(JsonMapper.getGson()))
                .addCallAdapterFactory(ApiCall.FACTORY)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
