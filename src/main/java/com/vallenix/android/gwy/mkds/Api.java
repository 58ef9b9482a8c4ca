package com.vallenix.android.gwy.mkds;

import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.RunningStatus;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The mock exams' (jams') service of a course (base url: the course's api prefix). */
public interface Api {

    /** Where the running state of the given jams stands now ({@code ids}: comma-separated jam ids). */
    @GET("jams/running")
    Observable<RunningStatus> getRunningStatus(@Query("ids") String ids);

    /** The versions of the course's mock-exam data (the jam detail is cached per jamVersion). */
    @GET("jams/version")
    Observable<GlobalVersion> getGlobalVersion();
}
