package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes a question bank's {@link ExerciseApi} at the bank's base url, its bodies read with the
 * app's Gson (the answers and accessories by their type).
 */
public final class ExerciseApiFactory {

    private ExerciseApiFactory() {
    }

    public static ExerciseApi create(String tiCourse) {
        // The app's mapper knows the answer and accessory types once the older layer's mapper has loaded.
        com.vallenix.android.json.JsonMapper.getDeserializer();
        return new Retrofit.Builder()
                .baseUrl(ExerciseApiPaths.getExercisePath(tiCourse))
                .client(RetrofitFactory.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(JsonMapper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ExerciseApi.class);
    }
}
