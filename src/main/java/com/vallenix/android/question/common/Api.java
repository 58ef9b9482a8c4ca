package com.vallenix.android.question.common;

import com.vallenix.android.question.common.data.Tag;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;

import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The question bank's services of one course ("{host}/android/{coursePrefix}/..."). */
public interface Api {

    /** The base url of a course's services, e.g. "https://quizhost.example/android/xingce/". */
    static String baseUrl(String coursePrefix) {
        return ApiHost.getBaseUrl() + "/android/" + coursePrefix + "/";
    }

    /** One tag: its name and description. */
    @GET("tags/{tagId}")
    Observable<Tag> tagInfo(@Path("tagId") int tagId);

    /** A keypoint of the course: its id and name. */
    @GET("keypoints/{keypointId}")
    Observable<com.vallenix.android.business.question.data.IdName> keypointInfo(@Path("keypointId") int keypointId);

    /** The services of one course. */
    static Api get(String coursePrefix) {
        return RetrofitFactory.getInstance().create(baseUrl(coursePrefix), Api.class);
    }

    /** One exercise: its sheet and whether it was submitted. */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> exerciseInfo(@Path("exerciseId") long exerciseId);

    /** One exercise, of another user's report when {@code token} is given. */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> exerciseInfo(@Path("exerciseId") long exerciseId, @Query("token") String token);

    @GET("exercises/{exerciseId}/report/v2")
    Observable<BaseRsp<ExerciseReport>> reportRsp(@Path("exerciseId") long exerciseId, @Query("token") String token);

    /** The report of a handed-in exercise (version 2 of the report; another user's with {@code token}). */
    default Observable<ExerciseReport> report(long exerciseId, int version, String token) {
        return reportRsp(exerciseId, token).map(BaseRsp::getData);
    }

    /** Adds answering time to the exercise's answers given in the body (a JSON array of user answers). */
    @POST("exercises/{exerciseId}/incr")
    Observable<ResponseBody> updateTime(@Path("exerciseId") long exerciseId, @Query("status") int status,
                                        @Body RequestBody answers);

    /** The user's notes on the questions ({@code questionIds} joined with commas), in the app's envelope. */
    @GET("notes")
    Observable<BaseRsp<List<Note>>> listNotes(@Query("questionIds") String questionIds);

    /** Keeps the note on the question in place of the user's former one; answers the note kept. */
    @FormUrlEncoded
    @POST("notes")
    Observable<BaseRsp<Note>> saveNote(@Field("questionId") long questionId, @Field("content") String content);

    @DELETE("notes/{noteId}")
    Observable<Response<Void>> removeNote(@Path("noteId") long noteId);

    /** The user's notes on the questions, answered on the main thread. */
    default Observable<List<Note>> getNotes(List<Integer> questionIds) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return listNotes(ids.toString()).map(BaseRsp::getData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Keeps the note (its question and text), answered on the main thread. */
    default Observable<Note> addNote(Note note) {
        return saveNote(note.getQuestionId(), note.getContent()).map(BaseRsp::getData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A question holds one note of the user: the edited one takes the former's place. */
    default Observable<Note> editNote(int noteId, Note note) {
        return addNote(note);
    }

    default Observable<Response<Void>> deleteNote(int noteId) {
        return removeNote(noteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
