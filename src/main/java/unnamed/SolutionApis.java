package unnamed;

/** Where a course's solution calls go. */
public final class SolutionApis {
    private SolutionApis() {
    }

    /** The course's api root, e.g. "http://host/android/xingce/". */
    public static String baseUrl(String tiCourse) {
        String host = ApiHost.getBaseUrl();
        return (host.endsWith("/") ? host : host + "/") + "android/" + tiCourse + "/";
    }

    /** The course's solution calls, read with the app's mapper (which knows the answer types). */
    public static SolutionApi api(String tiCourse) {
        com.vallenix.android.json.JsonMapper.getDeserializer();
        return new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl(tiCourse))
                .client(RetrofitFactory.getInstance().getClient())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(JsonMapper.getGson()))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build()
                .create(SolutionApi.class);
    }

    /** The call's answer, waited for (on a worker thread). */
    public static <T> T blockingGet(io.reactivex.Observable<T> call) {
        return call.blockingFirst();
    }
}
