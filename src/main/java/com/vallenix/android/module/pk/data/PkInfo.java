/*
 * Extends PkRspInfo with the state of one PK match: a status, the PK type, exercise, sheet and
 * position ids, the users taking part and the current question index. It also holds the numeric
 * codes and type values that go with them.
 */
package com.vallenix.android.module.pk.data;

import java.util.List;

public class PkInfo extends PkRspInfo {
    //pk匹配错误：没设置学科岗位
    public final static int PK_ERR_NO_POSITION         = 1001;
    //之前pk未完成
    public final static int PK_STATUS_PK_ING           = 1002;
    //匹配对手中
    public final static int PK_STATUS_FIND_ING         = 1003;
    //匹配对手成功
    public final static int PK_FIND_SUCCESS            = 1004;
    //匹配对手TimeOut
    public final static int PK_ERR_FIND_TIME_OUT       = 1005;
    //当前课程没有PK活动
    public final static int PK_ERR_COURSE_NO_PK        = 1006;
    //当前状态空闲，可以发起PK
    public final static int PK_STATUS_IDLE             = 1007;
    //当前状态已生成报告
    public final static int PK_REPORT_CREATED          = 1008;

    //无效请求
    public static final int PK_ERR_ILLEGAL_REQUEST     = 1009;

    // PK类型(1-随机PK, 2-职位PK, 3-好友PK)
    public static final int PK_TYPE_RANDOM = 1;
    /**
     * Types 1 to 3 repeat the values of the same-named constants in PkPortal, so a type read
     * through either class compares equal.
     */
    public static final int PK_TYPE_POSITION = 2;
    public static final int PK_TYPE_FRIEND = 3;

    public int status;
    public int pkType;
    public long exerciseId;
    public long sheetId;
    public long positionId;

    public List<PKUser> users;

    public int currentQuestionIndex;
}
