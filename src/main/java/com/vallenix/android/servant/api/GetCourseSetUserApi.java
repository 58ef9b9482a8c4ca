/*
 * Fetches the user's record at course-set level and decodes the JSON body into a User. It sends
 * the same device form as the course-level user request, and after each response it records
 * whether the status signalled a device limit.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.uni.data.User;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class GetCourseSetUserApi extends AbsGetJsonApi<GetUserApi.GetUserForm, User> {
    private boolean deviceLimited;

    public GetCourseSetUserApi(int userId){
        super(CourseSetUrl.getCourseSetUserUrl(userId), new GetUserApi.GetUserForm());
    }

    @Override
    protected User decodeJson(JSONObject jsonObject) throws DecodeResponseException {
         return JsonMapper.parseJsonObject(jsonObject, User.class);
    }

    @Override
    protected void onPostProcess(final HttpResponse httpResponse) {
        super.onPostProcess(httpResponse);
        // A 202 status sets the flag that isDeviceLimited returns; before any response has been
        // processed the flag is false.
        deviceLimited = httpResponse.getStatusLine().getStatusCode() == 202;
        L.d(this, "course set user status code is " + httpResponse.getStatusLine().getStatusCode());
    }

    @Override
    protected String apiName() {
        return GetCourseSetUserApi.class.getSimpleName();
    }

    public boolean isDeviceLimited(){
        return this.deviceLimited;
    }

}
