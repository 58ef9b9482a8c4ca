package com.vallenix.android.jiakao;

import com.vallenix.android.jiakao.keypointitems.KeyPointItem;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.RetrofitFactory;

/** The driving-test keypoints' items: the items of one keypoint and one item in full. */
public interface JiakaoApi {

    @GET("/android/{tiCourseId}/keypoints/{keypointId}/items")
    Observable<BaseRsp<List<KeyPointItem>>> listItems(@Path("tiCourseId") String tiCourseId,
                                                      @Path("keypointId") long keypointId);

    @GET("/android/{tiCourseId}/keypoints/{keypointId}/items/{itemId}")
    Observable<BaseRsp<KeyPointItem>> getItem(@Path("tiCourseId") String tiCourseId,
                                              @Path("keypointId") long keypointId, @Path("itemId") long itemId);

    static JiakaoApi create() {
        return RetrofitFactory.getInstance().create(JiakaoApi.class);
    }
}
