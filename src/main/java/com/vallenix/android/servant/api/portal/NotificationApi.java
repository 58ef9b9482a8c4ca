/*
 * Retrieves the notification list with a JSON-array GET on the course-set notification URL,
 * sending the empty form and mapping each JSON object onto Notification.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.uni.data.protal.Notification;

import org.json.JSONObject;

/**
 * 系统消息
 *
 */
public class NotificationApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Notification> {

    /**
     * Takes no ids, so the request is the same for every course, and the class does not implement
     * ICourseApi.
     */
    public NotificationApi() {
        super(CourseSetUrl.notificationUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Notification decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Notification.class);
    }

    @Override
    protected String apiName() {
        return NotificationApi.class.getSimpleName();
    }

}
