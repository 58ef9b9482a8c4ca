/*
 * Retrofit endpoints for reading and saving a user-service comment and for getting its
 * image-upload signs, with createApis building the service against a host and path chosen by
 * environment.
 */
package com.vallenix.android.module.jingpinban.comment;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface JpbCommentApi {

    static JpbCommentApi createApis() {
         // The base URL is recomputed on every call, so a change in isTestEnv takes effect for the
         // next service built. The test and production paths differ as well as the host, and both
         // end in a slash so the relative android/... paths append.
         String baseUrl = UrlScheme.getScheme()
                 + (FbAppConfig.getInstance().isTestEnv() ? "api.service-test.example/primelecture4/" : "api.service.example/primelecture/");
        return  RetrofitFactory.getInstance(1).create(baseUrl, JpbCommentApi.class);
    }

    /**
     * A comment is located by entity id and type, template id, user-service id and user comment
     * id, all sent as long query values.
     */
    @GET("android/user_service_comments/get")
    Observable<BaseRsp<JpbComment>> getJpbComment(@Query("comment_entity_id") long commentEntityId,
                                               @Query("comment_entity_type") long commentEntityType,
                                               @Query("comment_template_id") long commentTemplateId,
                                               @Query("user_service_id") long userServiceId,
                                               @Query("user_comment_id") long userCommentId);

    @POST("android/user_service_comments/save")
    Observable<BaseRsp<Boolean>> saveComments(@Body SubmitHelper.JpbCommentResult commentResult);

    @GET("android/user_service_comments/get_image_upload_urls")
    Observable<BaseRsp<List<JpbComment.UploadImageSign>>> getUploadImageSign(@Query("comment_entity_id") long commentEntityId,
                                                                    @Query("comment_entity_type") long commentEntityType,
                                                                    @Query("comment_template_id") long commentTemplateId,
                                                                    @Query("user_service_id") long userServiceId,
                                                                    @Query("upload_count") int uploadCount);
}
