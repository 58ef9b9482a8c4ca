/*
 * Fetches a user record for a given user id from the course-set service, sending the encoded
 * device id as a request parameter, and parses the JSON object into a User. When decoding yields a
 * non-null user, onPostProcess saves it as the login user through UserLogic, so a successful call
 * also replaces the stored login user.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.UniUtils;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 课程套餐 获取用户信息
 */
public class GetCourseSetUserApi extends AbsGetJsonApi<GetCourseSetUserApi.GetUserForm, User> {

    public GetCourseSetUserApi(int userId) {
        // The user id only shapes the URL, while the form built by the no-argument constructor
        // carries just the device parameter.
        super(CourseSetUrl.getCourseSetUserUrl(userId), new GetUserForm());
    }

    @Override
    protected User decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, User.class);
    }

    @Override
    protected void onPostProcess(Response response, User user) {
        super.onPostProcess(response, user);
        if (user != null) {
            // 获取到用户信息后保存用户
            UserLogic.getInstance().saveLoginUser(user);
        }
    }

    @Override
    protected String apiName() {
        return GetCourseSetUserApi.class.getSimpleName();
    }

    /**
     * Both constructors read the device id from DeviceConfig and pass it through
     * UniUtils.encodeDeviceId before adding it, so the raw id is not sent as-is; the second
     * constructor also adds the active flag.
     */
    public static class GetUserForm extends BaseForm {
        private static final String PARAM_DEVICE = "device";
        private static final String PARAM_ACTIVE = "active";

        public GetUserForm() {
            String curDeviceId = DeviceConfig.getInstance().getDeviceId();
            curDeviceId = UniUtils.encodeDeviceId(curDeviceId);
            addParam(PARAM_DEVICE, curDeviceId);
        }

        public GetUserForm(boolean active) {
            String curDeviceId = DeviceConfig.getInstance().getDeviceId();
            curDeviceId = UniUtils.encodeDeviceId(curDeviceId);
            addParam(PARAM_DEVICE, curDeviceId);
            addParam(PARAM_ACTIVE, active);
        }
    }
}
