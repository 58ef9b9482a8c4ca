// Stand-in for the Alipay security report SDK (com.alipay.tscenter, not served): a data report sent by the app's DataReportApi.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.HashMap;
import java.util.Map;

/** A report: its kind and its key/value data. */
public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData = new HashMap<>();
}
