/*
 * Carries three independent flags that decide whether the search, subject and report tips are
 * shown. Each starts false until its setter is called, and the class extends BaseData, so it also
 * has whatever that base type provides.
 */
package com.vallenix.android.servant.config;

import com.vallenix.android.common.data.BaseData;

public class TipConfig extends BaseData {

    // 搜索提示标识位
    private boolean showSearchTip;

    // 科目提示标识位
    private boolean showSubjectTip;

    // 报告提示标识位
    private boolean showReportTip;

    public boolean isShowSearchTip() {
        return showSearchTip;
    }

    public void setShowSearchTip(boolean showSearchTip) {
        this.showSearchTip = showSearchTip;
    }

    public boolean isShowSubjectTip() {
        return showSubjectTip;
    }

    public void setShowSubjectTip(boolean showSubjectTip) {
        this.showSubjectTip = showSubjectTip;
    }

    public boolean isShowReportTip() {
        return showReportTip;
    }

    public void setShowReportTip(boolean showReportTip) {
        this.showReportTip = showReportTip;
    }

}
