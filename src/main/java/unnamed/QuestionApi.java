package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.mkds.data.JamEnroll;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The question bank's exercise endpoints on the app's server ({@link ApiHost}): making an exercise of
 * a sheet, loading an exercise and its questions, sending the answers and reading the report. Bodies
 * go through the app's Gson ({@link JsonMapper}), whose adapters read the polymorphic answers and
 * accessories of the questions.
 */
public interface QuestionApi {

    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises")
    Observable<BaseRsp<Exercise>> createExercise(@Path("tiCourse") String tiCourse, @Field("sheetId") long sheetId,
                                                 @Field("type") int type, @Field("format") String format);

    /** A new exercise made of a create form's parameters (a paper's, a secret paper's). */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises")
    Observable<BaseRsp<Exercise>> createExercise(@Path("tiCourse") String tiCourse, @FieldMap Map<String, String> form);

    /** Makes a recite exercise of the sheet: its questions come with their right answers. */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises")
    Observable<BaseRsp<Exercise>> createReciteExercise(@Path("tiCourse") String tiCourse, @Field("sheetId") long sheetId,
                                                       @Field("mode") String mode);

    /**
     * Makes a practice of the questions given (ids joined with commas) of the keypoint: type 4 keeps
     * those the user got wrong, 5 those among the user's favourites.
     */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises")
    Observable<BaseRsp<Exercise>> createPractice(@Path("tiCourse") String tiCourse, @Field("type") int type,
                                                 @Field("keypointId") long keypointId,
                                                 @Field("questionIds") String questionIds, @Field("name") String name);


    /** The exercise, sent bare (no envelope; an unknown one is an HTTP error). */
    @GET("/android/{tiCourse}/exercises/{exerciseId}")
    Observable<Exercise> getExercise(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId);

    /** The same exercise in the app's envelope, for the callers that read one. */
    default Observable<BaseRsp<Exercise>> getExerciseRsp(String tiCourse, long exerciseId) {
        return getExercise(tiCourse, exerciseId).map(exercise -> {
            BaseRsp<Exercise> rsp = new BaseRsp<>();
            rsp.setCode(BaseRsp.CODE_SUCCESS);
            rsp.setData(exercise);
            return rsp;
        });
    }

    /** Questions by id, {@code ids} joined with commas. */
    @GET("/android/{tiCourse}/universal/questions")
    Observable<BaseRsp<List<Question>>> listQuestions(@Path("tiCourse") String tiCourse, @Query("ids") String ids);

    /** The same questions read as solutions: each with its right answer once the user handed in an exercise holding it. */
    @GET("/android/{tiCourse}/universal/questions")
    Observable<BaseRsp<List<Solution>>> listSolutions(@Path("tiCourse") String tiCourse, @Query("ids") String ids);

    /** The same questions as the uni solution screens read them (with source, tags and solution accessories). */
    @GET("/android/{tiCourse}/universal/questions")
    Observable<BaseRsp<List<com.vallenix.android.uni.data.question.solution.QuestionWithSolution>>> listQuestionsWithSolution(
            @Path("tiCourse") String tiCourse, @Query("ids") String ids);

    /** Sends the answers (a JSON array of user answers) and, with status 1, hands the exercise in. */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises/{exerciseId}/submit")
    Observable<BaseRsp<Exercise>> submitExercise(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId,
                                                 @Field("answers") String answers, @Field("status") int status);

    @GET("/android/{tiCourse}/exercises/{exerciseId}/report/v2")
    Observable<BaseRsp<ExerciseReport>> getReport(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId);

    /** The user's notes on the questions ({@code questionIds} joined with commas). */
    @GET("/android/{tiCourse}/notes")
    Observable<BaseRsp<List<Note>>> listNotes(@Path("tiCourse") String tiCourse, @Query("questionIds") String questionIds);

    /** Keeps the note on the question in place of the user's former one; answers the note kept. */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/notes")
    Observable<BaseRsp<Note>> saveNote(@Path("tiCourse") String tiCourse, @Field("questionId") long questionId,
                                       @Field("content") String content);

    @DELETE("/android/{tiCourse}/notes/{noteId}")
    Observable<BaseRsp<Object>> deleteNote(@Path("tiCourse") String tiCourse, @Path("noteId") long noteId);

    /** Those of the questions ({@code ids} joined with commas) that are the user's favourites, bare. */
    @GET("/android/{tiCourse}/collects")
    Observable<List<Long>> listFavorites(@Path("tiCourse") String tiCourse, @Query("ids") String ids);

    @POST("/android/{tiCourse}/collects/{questionId}")
    Observable<BaseRsp<Object>> addFavorite(@Path("tiCourse") String tiCourse, @Path("questionId") long questionId);

    @DELETE("/android/{tiCourse}/collects/{questionId}")
    Observable<BaseRsp<Object>> removeFavorite(@Path("tiCourse") String tiCourse, @Path("questionId") long questionId);

    /** The course's mock exams open for enrolment, with the user's state in each. */
    @GET("/android/{tiCourse}/jams/enroll/list")
    Observable<BaseRsp<JamEnroll>> listJamEnrolls(@Path("tiCourse") String tiCourse);

    /** Enrols the user in the mock exam; answers it as the list shows it. */
    @POST("/android/{tiCourse}/jams/{jamId}/enroll")
    Observable<BaseRsp<JamEnrollMeta>> enrollJam(@Path("tiCourse") String tiCourse, @Path("jamId") long jamId);

    /** The mock exams the user handed in, newest first. */
    @GET("/android/{tiCourse}/jams/history")
    Observable<BaseRsp<JamReportBrief>> listJamReports(@Path("tiCourse") String tiCourse);

    /** The user's exercise of a running mock exam they enrolled in (made on the first call). */
    @GET("/android/{tiCourse}/jams/{jamId}/exercise")
    Observable<BaseRsp<Exercise>> getJamExercise(@Path("tiCourse") String tiCourse, @Path("jamId") long jamId);

    /** Makes the user's exercise of the course's running mini mock exam. */
    @POST("/android/{tiCourse}/miniJam/exercise")
    Observable<BaseRsp<Exercise>> createMiniJamExercise(@Path("tiCourse") String tiCourse);

    static QuestionApi get() {
        // The app's mapper knows the answer and accessory types once the older layer's mapper has loaded.
        com.vallenix.android.json.JsonMapper.getDeserializer();
        return new Retrofit.Builder()
                .baseUrl(ApiHost.getBaseUrl().endsWith("/") ? ApiHost.getBaseUrl() : ApiHost.getBaseUrl() + "/")
                .client(RetrofitFactory.getInstance().getClient().newBuilder().addInterceptor(chain -> {
                    // The user's cache versions the answer carries (a hand-in moves "lc" on) are taken up for the
                    // courses of its ti course, as those of the app's course requests are, so what is kept under them
                    // (练习历史) follows.
                    okhttp3.Response response = chain.proceed(chain.request());
                    List<String> path = response.request().url().pathSegments();
                    if (response.isSuccessful() && path.size() > 1 && "android".equals(path.get(0))) {
                        for (com.vallenix.android.servant.data.course.CourseWithConfig course
                                : com.vallenix.android.uni.logic.CourseLogic.getInstance().getCourseWithConfigs()) {
                            if (path.get(1).equals(course.getPrefix())) {
                                com.vallenix.android.common.singleton.FbSingletonFactory.getInstance().getCacheLogic()
                                        .checkCourseCacheAfterApi(course.getId(), null, response, null);
                            }
                        }
                    }
                    return response;
                }).build())
                .addConverterFactory(GsonConverterFactory.create(JsonMapper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(QuestionApi.class);
    }
}
