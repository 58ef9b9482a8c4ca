/*
 * Retrofit interface for the complaint endpoints, each returning an RxJava Observable of a
 * BaseRsp: the tag list, a batch of image upload targets, and the final report post.
 */
package com.vallenix.android.setting.complain;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ComplainApi {
    @GET("/android/v3/spam/tags")
    Observable<BaseRsp<List<String>>> getTags(@Query("biz_type") long bizType);

    /**
     * biz_type is fixed at 12 in the path, and upload_count asks for one target per image.
     */
    @GET("/android/v3/spam/image_upload_urls?biz_type=12")
    Observable<BaseRsp<List<OssUploader>>> getImageUploadUrls(@Query("upload_count") int allowNum);

    @POST("/android//v3/spam/upload_report")
    Observable<BaseRsp<Boolean>> uploadReport(@Body UserSpamReportUploadParam uploadParam);

    /**
     * Pairs a resource id with the URL that the image bytes are PUT to.
     */
    class OssUploader extends BaseData {
        public String resourceId;
        public String resourceUploadUrl;
    }

    class UserSpamReportUploadParam extends BaseData {
        public int bizType;
        public String report;
        public List<String> tags;
        public List<String> imageResourceIds;
    }
}
