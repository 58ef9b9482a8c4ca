/*
 * Posts a statistics event to the stat URL and discards any reply body. The form carries the event
 * type, this device's id and two flags read from CommonLogic.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.uni.logic.CommonLogic;


public class StatApi extends AbsPostApi<StatApi.StatForm, Void> {

    /**
     * Value that callers pass as type to report the active event.
     */
    public static final String STAT_TYPE_ACTIVE = "active";

    /**
     * The device id is read from the DeviceConfig singleton when the request object is built, not
     * when it is sent.
     */
    public StatApi(String type) {
        super(CourseSetUrl.statUrl(), new StatForm(type, DeviceConfig.getInstance()
                .getDeviceId()));
    }

    @Override
    protected String apiName() {
        return StatApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    public static class StatForm extends BaseForm {

        private static final String PARAM_TYPE = "type";

        private static final String PARAM_DEVICE = "device";

        private static final String PARAM_SHOW_GUIDE = "show_guide";
        private static final String PARAM_REGISTER_WEB = "register_web";

        public StatForm(String type, String deviceId) {
            addParam(PARAM_TYPE, type);
            addParam(PARAM_DEVICE, deviceId);

            // Both flags are read once here, so a request built earlier and sent later reports the
            // values seen at construction time.
            boolean isShowGuide = CommonLogic.getInstance().showInstallGuide();
            boolean isRegisterWeb = CommonLogic.getInstance().registerFromWebApp();

            addParam(PARAM_SHOW_GUIDE, isShowGuide);
            addParam(PARAM_REGISTER_WEB, isRegisterWeb);
        }
    }
}
