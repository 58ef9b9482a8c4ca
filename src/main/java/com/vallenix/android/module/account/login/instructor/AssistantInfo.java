/*
 * Response of getAssistantInfo: a wechatId and an InstructorContent read from the contentV1 key,
 * plus the action codes sent to reportUserAction.
 */
package com.vallenix.android.module.account.login.instructor;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class AssistantInfo extends BaseData {


    /**
     * These are sent as actionCode. The activity sends 0 when the id is copied, and the dialog
     * sends 1 when its open button is tapped.
     */
    public static final int USER_ACTION_COPY_WECHAT_ID = 0;
    public static final int USER_ACTION_OPEN_WECHAT = 1;

    /**
     * The field name differs from the JSON key, so only this annotation binds the two.
     */
    @SerializedName("contentV1")
    private InstructorContent instructorContent;

    private String wechatId;

    public InstructorContent getInstructorContent() {
        return instructorContent;
    }


    public String getWechatId() {
        return wechatId;
    }

    public static class InstructorContent extends BaseData {
        private String assistantTip;
        private String picUrl;
        private int picWidth;
        private int picHeight;

        public String getAssistantTip() {
            return assistantTip;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }
    }

}
