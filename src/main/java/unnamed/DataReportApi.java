/*
 * Contract for sending a DataReportRequest and getting back a DataReportResult, which may throw
 * InterruptedException, plus logCollect, which returns a boolean for an operation string.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportApi {

	public boolean logCollect(String operation);
	
	public DataReportResult reportData(DataReportRequest request) throws InterruptedException;
}
