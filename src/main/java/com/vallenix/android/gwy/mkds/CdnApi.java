package com.vallenix.android.gwy.mkds;

import com.vallenix.android.gwy.mkds.data.Jam;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiUrls;
import unnamed.RetrofitFactory;

/**
 * The course's cached mock-exam data (base url: the course's api prefix): a jam's detail is kept per
 * jam version, so a new version is a new url.
 */
public interface CdnApi {

    @GET("jams/cdn/{jamId}/v3/{jamVersion}")
    Observable<Jam> getJam(@Path("jamId") long jamId, @Path("jamVersion") long jamVersion,
                           @Query("provinceId") long provinceId);

    /** The jam's detail for the province the user sat it in, at the given jam version. */
    default Observable<Jam> jam(long jamId, long provinceId, long jamVersion) {
        return getJam(jamId, jamVersion, provinceId);
    }

    static CdnApi get(String tiCourse) {
        return RetrofitFactory.getInstance().create(ApiUrls.getBaseUrl(tiCourse), CdnApi.class);
    }
}
