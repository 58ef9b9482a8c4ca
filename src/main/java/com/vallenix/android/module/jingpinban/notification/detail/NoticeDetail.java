/*
 * Holds a notice's full data: the list notice fields it inherits, plus an HTML body in `detail`
 * and a list of attachments, each with a resource id, name, byte length and format.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.notification.list.Notice;

import java.util.ArrayList;

/**
 * 通知内容
 */
public class  NoticeDetail extends Notice {
    public String detail;
    public ArrayList<Attachment> attachments;

    // 附件
    public static class Attachment extends BaseData {
        public String resourceId;
        public String name;
        /**
         * Treated as a byte count by the adapter, which divides it by 1024 to show kilobytes.
         */
        public int length;
        public String format;
    }
}
