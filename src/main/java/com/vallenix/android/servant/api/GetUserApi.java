/*
 * Requests the user's record for one course, sending an encoded device id, and decodes the JSON
 * reply into a User. After each response, onPostProcess stores the first client-version header
 * value and whether the status code was 202. getMinClientVersion parses that stored header, and
 * isVersionSupported compares the result with the running app's version name. Both methods are
 * therefore meaningful only once a response has been processed.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.UniUtils;
import com.vallenix.android.servant.util.VersionUtils;

import java.util.List;

import okhttp3.Response;
import org.json.JSONObject;

public class GetUserApi
        extends AbsGetJsonApi<GetUserApi.GetUserForm, User>
        implements ICourseApi {
    private final int courseId;
    /**
     * First value of the client-version response header, or null until a response carrying it
     * arrives.
     */
    private String headerClientVersion;

    private boolean deviceLimited;

    public GetUserApi(int courseId, int userId) {
        super(CourseUrl.getUserUrl(courseId, userId), new GetUserForm());
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected User decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, User.class);
    }

    @Override
    protected String apiName() {
        return GetUserApi.class.getSimpleName();
    }

    @Override
    protected void onPostProcess(Response httpResponse, User user) {
        super.onPostProcess(httpResponse, user);

        // okhttp's headers(name) returns every value of that header; only the first is kept, and a
        // missing header leaves the previous value unchanged.
        List<String> headersClientVersion = httpResponse.headers("X-Yuantiku-Client-Version");
        if (!CollectionUtils.isEmpty(headersClientVersion)) {
            headerClientVersion = headersClientVersion.get(0);
        }
        List<String> headersDataVersion = httpResponse.headers("X-Yuantiku-Data-Version");
        List<String> headersSprint = httpResponse.headers("X-Yuantiku-Sprint");

        L.d(this, "course user status code is " + httpResponse.code());
        deviceLimited = httpResponse.code() == 202;
    }

    public String getMinClientVersion() {
        if (StringUtils.isBlank(headerClientVersion)) {
            return "";
        }
        // Takes the text between the first '=' and the first ';' and trims it, so a header of
        // "min=2.1.0; x" yields "2.1.0".
        int start = headerClientVersion.indexOf("=");
        int end = headerClientVersion.indexOf(";");
        return headerClientVersion.substring(start + 1, end).trim();
    }

    public boolean isVersionSupported() {
        String version = FbAppConfig.getInstance().getVersionName();
        String minVersion = getMinClientVersion();
        L.d("version", "version=" + version + ", min=" + minVersion);
        // A non-negative compare result counts as supported, so an app version equal to the
        // minimum passes.
        return VersionUtils.compare(version, minVersion) >= 0;
    }

    public boolean isDeviceLimited() {
        return deviceLimited;
    }

    public static class GetUserForm extends BaseForm {

        private static final String PARAM_DEVICE = "device";

        public GetUserForm() {
            // Runs each time a form is built, so every request carries the device id DeviceConfig
            // holds at that moment.
            String deviceId = DeviceConfig.getInstance().getDeviceId();
            String device = UniUtils.encodeDeviceId(deviceId);
            addParam(PARAM_DEVICE, device);
        }
    }
}
