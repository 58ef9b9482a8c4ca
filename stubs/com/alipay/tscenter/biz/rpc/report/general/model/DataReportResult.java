// Stand-in for the Alipay security report SDK (com.alipay.tscenter, not served): the answer to a data report.
package com.alipay.tscenter.biz.rpc.report.general.model;

/** The answer to a report: whether it was taken and the server's message. */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}
