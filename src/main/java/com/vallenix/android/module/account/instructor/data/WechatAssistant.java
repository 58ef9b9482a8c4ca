/*
 * Maps an assistant-info response: contact fields, a count, a bind flag and two landing-page
 * blocks that Gson reads from the JSON keys content and contentV1. The getters only return the
 * stored fields; nothing is derived.
 */
package com.vallenix.android.module.account.instructor.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class WechatAssistant extends BaseData {

    private String wechatId;

    private String wechatAssistName;

    private String wechatQRCode;

    private int addUserNum;

    private String nickName;

    /**
     * This is kept boxed and isBindStatus returns it as is, so unlike in UserAssistStatus it can
     * be null when the field is absent; check it before unboxing.
     */
    private Boolean bindStatus;

    @SerializedName("content")
    private LandingPageContent content;

    @SerializedName("contentV1")
    private LandingPagePicContent contentV1;

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatAssistName() {
        return wechatAssistName;
    }

    public String getWechatQRCode() {
        return wechatQRCode;
    }

    public int getAddUserNum() {
        return addUserNum;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean isBindStatus() {
        return bindStatus;
    }

    public LandingPageContent getContent() {
        return content;
    }

    public LandingPagePicContent getContentV1() {
        return contentV1;
    }

    /**
     * Both nested classes carry the same four fields. An int the JSON omits keeps its default of
     * 0, so a picWidth or picHeight of 0 can mean the value was missing.
     */
    public static class LandingPageContent extends BaseData {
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
    public static class LandingPagePicContent extends BaseData {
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
