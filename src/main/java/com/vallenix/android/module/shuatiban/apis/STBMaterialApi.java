/*
 * Retrofit service with one GET that fills the keCourse and materialId path segments. It emits, as
 * an RxJava Observable, a BaseRsp holding a Url with a single url and a list of urls.
 */
package com.vallenix.android.module.shuatiban.apis;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface STBMaterialApi {

    @GET("/android/{keCourse}/v3/livereplay/materials/{materialId}/path")
    Observable<BaseRsp<Url>>  getMaterialUrl(@Path("keCourse") String keCourse,
                                                         @Path("materialId") String materialId);

    class Url extends BaseData {
        private String url;
        private List<String> urls;

        public String getUrl() {
            return url;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
