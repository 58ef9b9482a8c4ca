package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

/** One element of an ImMessage: its SDK type name ("TIMTextElem", "TIMFaceElem", "TIMCustomElem") and content. */
public class ImMessageElem extends BaseData {
    private String msgType;
    private MsgContent msgContent;

    public String getMsgType() {
        return msgType;
    }

    public MsgContent getMsgContent() {
        return msgContent;
    }

    /** The fields of the element's type: text; a face's index and data; a custom element's data, desc and ext. */
    public static class MsgContent extends BaseData {
        private String text;
        private int index;
        private String data;
        private String desc;
        private String ext;

        public String getText() {
            return text;
        }

        public int getIndex() {
            return index;
        }

        public String getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }

        public String getExt() {
            return ext;
        }
    }
}
