/*
 * Declares the chat service's HTTP endpoints for Retrofit, grouped by area. The areas are
 * @-mention reads, conversation config and open/close reports, remarks, emoticons, contact groups
 * and friends, quick phrases, teacher vacations, group files, search, group notices and member
 * feedback. getBaseUrl picks the dev host only for the DEV server type. getInstance goes through
 * the shared RetrofitFactory. createInstance builds a separate client with 100-second timeouts,
 * the JsonUtils Gson instance and a call adapter given the io and main-thread schedulers. Most
 * calls return an Observable of BaseRsp; reportAtMeRead emits a bare JsonElement and
 * getFileDownloadUrl returns a Call.
 */
package com.vallenix.android.im;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.im.chat.input.emoticon.EmoticonResult;
import com.vallenix.android.im.chat.subpage.phrase.Phrase;
import com.vallenix.android.im.data.RelationUserInfo;
import com.vallenix.android.im.data.UserFunction;
import com.vallenix.android.im.data.group.ImUserGroupDetail;
import com.vallenix.android.im.data.group.ImUserGroupSummary;
import com.vallenix.android.im.data.message.MessageLocatorExt;
import com.vallenix.android.im.relation.conversition.RelationGroupFriend;
import com.vallenix.android.im.relation.group.RelationGroup;
import com.vallenix.android.im.search.chat.SearchItem;
import com.vallenix.android.im.search.common.SearchResult;
import com.vallenix.android.im.timchat.model.CheckPermission;
import com.vallenix.android.im.timchat.model.ConversationConfig;
import com.vallenix.android.im.timchat.model.GroupFile;
import com.vallenix.android.im.timchat.model.ImSignature;
import com.vallenix.android.im.timchat.model.Notice;
import com.vallenix.android.im.timchat.model.UserFeedback;
import com.vallenix.android.im.timchat.model.NoticeUnreadCount;
import com.vallenix.android.im.timchat.model.Prompt;
import com.vallenix.android.im.vacation.TeacherVacation;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.JsonUtils;
import unnamed.HttpClientFactory;
import unnamed.RetrofitFactory;
import unnamed.ScheduledCallAdapterFactory;
import unnamed.UrlScheme;
import com.vallenix.android.im.forward.data.Group;
import com.vallenix.android.im.forward.data.GroupFriend;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public interface IMApis {

    /**
     * Only ServerType.DEV maps to the test host; every other server type uses the production host.
     * Both hosts end in "/", which Retrofit requires of a base URL.
     */
    static String getBaseUrl() {
        if (FbAppConfig.getInstance().getServerType() == FbAppConfig.ServerType.DEV) {
            return UrlScheme.get() + "im-api.test.example/im/android/";
        }
        return UrlScheme.get() + "im-api.app.example/im/android/";
    }

    static IMApis getInstance() {

        // Builds the proxy through the shared RetrofitFactory for this base URL, with that
        // factory's client settings.
        return RetrofitFactory.getInstance().create(getBaseUrl(), IMApis.class);
    }

    static IMApis createInstance() {
        // Builds its own Retrofit instance and client rather than the shared one. Connect, read
        // and write each allow up to 100 seconds.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .client(
                        HttpClientFactory.newBuilder()
                                .connectTimeout(100, TimeUnit.SECONDS)
                                .readTimeout(100, TimeUnit.SECONDS)
                                .writeTimeout(100, TimeUnit.SECONDS)
                                .build())
                .addCallAdapterFactory(new ScheduledCallAdapterFactory(Schedulers.io(), AndroidSchedulers.mainThread()))
                .build()
                .create(IMApis.class);
    }

    /**
     * 上报 AtMe 消息已读
     */
    @POST("my/messages/read_at_message")
    Observable<JsonElement> reportAtMeRead(
            @Query("group_id") String IMGroupId,
            @Query("message_id") long messageId
    );

    // 获取签名
    @GET("signatures/signature")
    Observable<BaseRsp<ImSignature>> getImSignature(
            @Query("force") int force,
            @Query("im_av") int imVersion);

    // 会话配置
    @GET("conversations/config")
    Observable<BaseRsp<ConversationConfig>> getConversationConfig();

    @GET("conversations/id")
    Observable<BaseRsp<String>> getConversationId(
            @Query("conversation_type") int conversationType,
            @Query("group_id") String groupId,
            @Query("to_user_id") String userId
    );

    /**
     * open 的接口调用
     */
    @FormUrlEncoded
    @POST("conversations/open")
    Observable<BaseRsp<Boolean>> reportOpen(
            @FieldMap Map<String, String> params
    );

    /**
     * close 的接口调用
     */
    @FormUrlEncoded
    @POST("conversations/close")
    Observable<BaseRsp<Boolean>> reportClose(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取提示信息
     */
    @GET("conversations/prompt")
    Observable<BaseRsp<Prompt>> getPrompt(
            @Query("conversation_type") int conversationType,
            @Query("receiver") String receiver
    );


    /**
     * 发送一个tag给一个人
     */
    @POST("conversations/send_prompt")
    Observable<BaseRsp<Boolean>> sendPrompt(
            @Query("conversation_type") int conversationType,
            @Query("receiver") String receiver,
            @Query("tag_id") int tagId
    );

    /**
     * im功能
     */
    @GET("user_functions")
    Observable<BaseRsp<UserFunction>> getUserFunctions();


    /**
     * 获取备注修改名称。
     */
    @GET("relations/userinfo")
    Observable<BaseRsp<RelationUserInfo>> getRelationUserInfo(
            @Query("to_user") String toUser
    );

    /**
     * 修改备注
     */
    @FormUrlEncoded
    @POST("relations/update_remark")
    Observable<BaseRsp<Boolean>> updateRemark(
            @Field("to_user") String toUser,
            @Field("remark") String remark
    );

    /**
     * 获取第一组表情
     */
    @Headers("Cache-Control:max-stale=86400")
    @GET("face/home")
    Observable<BaseRsp<EmoticonResult>> getEmoticonFirstGroup();

    /**
     * 获取指定表情组
     */
    @Headers("Cache-Control:max-stale=86400")
    @GET("face/home")
    Observable<BaseRsp<EmoticonResult>> getEmoticons(
            @Query("face_group_id") long faceGroupId
    );

    /**
     * 获取消息在conversation的index
     */
    @GET("conversations/{conversationId}/search_messages/{msgId}/index")
    Observable<BaseRsp<Integer>> getMessageIndex(
            @Path("conversationId") long curConversationId,
            @Path("msgId") long msgSeq
    );

    /**
     * Summaries of the user's message groups, with no paging parameters.
     */
    @GET("my/messages/groups")
    Observable<BaseRsp<List<ImUserGroupSummary>>> getUserGroupSummaries();

    /**
     * Unread @-me messages of one group. reportAtMeRead marks a single such message read.
     */
    @GET("my/messages/unread_at_me")
    Observable<BaseRsp<ImUserGroupDetail>> getGroupAtMeMessage(
            @Query("group_id") String groupId);

    // 通讯录
    @POST("user_relations/friends/mark")
    Observable<BaseRsp<JsonElement>> addUserToMarkGroup(@Query("to_users") String user);

    /**
     * Same path as getGroups, but parsed into RelationGroup. Two methods share one endpoint with
     * different models.
     */
    @GET("user_relations/groups")
    Observable<BaseRsp<List<RelationGroup>>> getRelationGroups();

    /** The user's contact groups, each with its friend count (the forward screen's groups). */
    @GET("user_relations/groups")
    Observable<BaseRsp<List<Group>>> getGroups();

    /**
     * Same path as getRelationGroupFriends with a different model. The friends of one group are
     * paged by the start and len query values.
     */
    @GET("user_relations/friends")
    Observable<BaseRsp<List<GroupFriend>>> getGroupFriends(
            @Query("group_id") long groupId, @Query("start") int start, @Query("len") int len);

    /**
     * Parses the same friends endpoint into RelationGroupFriend for the relation screens.
     */
    @GET("user_relations/friends")
    Observable<BaseRsp<List<RelationGroupFriend>>> getRelationGroupFriends(
            @Query("group_id") long groupId, @Query("start") int start, @Query("len") int len);

    // 更新分组名称
    @POST("user_relations/groups/{id}/update")
    Observable<BaseRsp<JsonElement>> updateRelationGroupName(@Path("id") long groupId,
                                                      @Query("name") String groupName);

    /**
     * Deletes a group named only by its path id.
     */
    @POST("user_relations/groups/{id}/delete")
    Observable<BaseRsp<JsonElement>> deleteRelationGroup(@Path("id") long groupId);

    // 创建分组
    @POST("user_relations/groups")
    Observable<BaseRsp<JsonElement>> createRelationGroup(@Query("name") String groupName);


    /**
     * Lists the user's quick phrases page by page with start and len.
     */
    @GET("user_phrases")
    Observable<BaseRsp<List<Phrase>>> getPhraseList(@Query("start") int start, @Query("len") int len);

    /**
     * Fuzzy phrase search sent as query_item, with the same start and len paging as the plain
     * list.
     */
    @GET("user_phrases/fuzzy_query")
    Observable<BaseRsp<List<Phrase>>> queryPhraseList(@Query("query_item") String query,
                                               @Query("start") int start, @Query("len") int len);

    @FormUrlEncoded
    @POST("user_phrases")
    Observable<BaseRsp<Phrase>> addPhrase(@Field("title") String title, @Field("content") String content);

    /**
     * Updates a phrase by posting the new title and content to the phrase's own path.
     */
    @FormUrlEncoded
    @POST("user_phrases/{id}")
    Observable<BaseRsp<Phrase>> updatePhrase(@Path("id") int id, @Field("title") String title,
                                      @Field("content") String content);

    /**
     * Deletes a phrase by its int id.
     */
    @POST("user_phrases/{id}/delete")
    Observable<BaseRsp<Boolean>> deletePhrase(@Path("id") int id);

    // 编辑好友分组关系

    @GET("user_relations/friends/{userId}/groups")
    Observable<BaseRsp<List<RelationGroup>>> getUserGroupStatus(@Path("userId") String userId);

    /**
     * Retrofit repeats a query name once per element of an Iterable. For example, ids 3 and 7 are
     * sent as group_ids=3&group_ids=7.
     */
    @POST("user_relations/friends/{userId}/update_groups")
    Observable<BaseRsp<JsonElement>> editUserGroup(@Path("userId") String userId,
                                            @Query("group_ids") List<Long> groupIds);

    /**
     * Users to remove go as one to_users string. The response is a list of ints.
     */
    @POST("user_relations/groups/{id}/remove_users")
    Observable<BaseRsp<List<Integer>>> removeRelationGroupUsers(@Path("id") long groupId,
                                                         @Query("to_users") String toUsers);

    /**
     * The teacher's current vacation, if the server returns one.
     */
    @GET("oa/user_vacation/current")
    Observable<BaseRsp<TeacherVacation>> getCurrentVacation();

    /**
     * Past vacations, paged by start and len.
     */
    @GET("oa/user_vacation/history")
    Observable<BaseRsp<List<TeacherVacation>>> getVacationHistory(@Query("start") int start,
                                                           @Query("len") int len);

    /**
     * Instruction text for vacations, returned as a plain string.
     */
    @GET("oa/user_vacation/instruction")
    Observable<BaseRsp<String>> getVacationTip();

    /**
     * Creates a vacation from start_time to end_time, sent as query values of the POST.
     */
    @POST("oa/user_vacation")
    Observable<BaseRsp<Boolean>> createVacation(@Query("start_time") long start,
                                         @Query("end_time") long end);

    /**
     * Cancels the vacation with the given path id.
     */
    @POST("oa/user_vacation/{id}/cancel")
    Observable<BaseRsp<Boolean>> cancelVacation(@Path("id") long vacationId);

    // 群文件模块
    @POST("group_files/groups/{group_id}/files")
    @Multipart
    Observable<BaseRsp<Boolean>> uploadFile(@Path("group_id") String groupId,
                                     @Part MultipartBody.Part bodyPart,
                                     @QueryMap Map<String, Object> uploadInfoParams);

    /**
     * Lists files at a group's top level. getDirFiles lists those inside one directory.
     */
    @GET("group_files/groups/{group_id}/files")
    Observable<BaseRsp<List<GroupFile>>> getGroupFiles(@Path("group_id") String groupId,
                                                @Query("start") int start,
                                                @Query("len") int len);

    /**
     * Files inside one directory of a group, paged by start and len.
     */
    @GET("group_files/groups/{group_id}/dirs/{dirId}/files")
    Observable<BaseRsp<List<GroupFile>>> getDirFiles(@Path("group_id") String groupId,
                                              @Path("dirId") long dirId,
                                              @Query("start") int start,
                                              @Query("len") int len);

    /**
     * The new directory's name travels as a query value of the POST.
     */
    @POST("group_files/groups/{group_id}/dirs")
    Observable<BaseRsp<Boolean>> createDir(@Path("group_id") String groupId,
                                    @Query("name") String dirName);

    /**
     * Deletes a file by its file id alone, with no group id in the path.
     */
    @POST("group_files/files/{fileId}/delete")
    Observable<BaseRsp<Boolean>> deleteFile(@Path("fileId") long fileId);

    /**
     * Deletes a directory by its id alone; deleteFile does the same for single files.
     */
    @POST("group_files/dirs/{dirId}/delete")
    Observable<BaseRsp<Boolean>> deleteDir(@Path("dirId") long dirId);

    @GET("conversations/search")
    Observable<BaseRsp<SearchResult>> search(@Query("key_word") String keyWord,
                                      @QueryMap Map<String, Integer> queryParams);


    /**
     * Keyword search within one conversation, paged by start and len.
     */
    @GET("conversations/{id}/search_messages")
    Observable<BaseRsp<List<MessageLocatorExt>>> searchMessage(@Path("id") long conversationId,
                                                        @Query("key_word") String keyWord,
                                                        @Query("start") int start,
                                                        @Query("len") int len);

    /**
     * Lists one conversation's messages of a single message type, paged by start and len.
     */
    @GET("conversations/{id}/type_messages")
    Observable<BaseRsp<List<SearchItem>>> searchChatFile(@Path("id") long conversationId, @Query("msg_type") int msgType,
                                                  @Query("start") int start, @Query("len") int len);


    /**
     * Returns a plain Call rather than Observable, so the caller runs it and the call adapter's
     * scheduling does not apply.
     */
    @GET("group_files/file_ids/{fileId}/path")
    Call<BaseRsp<List<String>>> getFileDownloadUrl(@Path("fileId") long fileId);

    /**
     * All query values for the proxy phone request come from the caller's map.
     */
    @GET("proxy_phones/callback")
    Observable<BaseRsp<Boolean>> getProxyPhone(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("conversations/callback_message")
    Observable<BaseRsp<Boolean>> reportRevokeMessageSuccess(
            @FieldMap Map<String, String> params
    );


    /**
     * A group's unread notices, paged by start and len.
     */
    @GET("group/{groupId}/notices")
    Observable<BaseRsp<List<Notice>>> getUnreadNotices(@Path("groupId") String groupId,
                                                @Query("start") int start,
                                                @Query("len") int len);

    /**
     * Marks one notice of a group as read.
     */
    @POST("group/{groupId}/notices/{noticeId}/read")
    Observable<BaseRsp<Boolean>> reportNoticeRead(@Path("groupId") String groupId,
                                           @Path("noticeId") long noticeId);

    /**
     * Count of unread notices for a group.
     */
    @GET("group/{groupId}/unread")
    Observable<BaseRsp<NoticeUnreadCount>> getUnreadNoticeCount(@Path("groupId") String groupId);

    /** The group's members' leave requests (type 0) and advices (type 1) that wait for the teacher. */
    @GET("group/{groupId}/user_feedbacks")
    Observable<BaseRsp<List<UserFeedback>>> getUserFeedbacks(@Path("groupId") String groupId);

    /**
     * Marks one member feedback as handled.
     */
    @POST("user_feedbacks/{feedbackId}/handle")
    Observable<BaseRsp<Boolean>> handleUserFeedback(@Path("feedbackId") long feedbackId);

    /**
     * Permission check whose query values all come from the caller's map.
     */
    @GET("conversations/check_permission")
    Observable<BaseRsp<CheckPermission>> checkPermission(@QueryMap Map<String, String> params);
}
