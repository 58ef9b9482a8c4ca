/*
 * Describes the GET request for a class's secret-paper pay information. The constructor builds the
 * URL from a base URL and the class id, with an empty form. decodeResponse hands the response text
 * to parseResult, which uses the shared Gson instance to map it onto ApiResult. ApiResult holds
 * the payload in its data field as a MijuanPayInfo, a plain holder of the paid flag, sale status,
 * start and stop sale times and student counts.
 */
package com.vallenix.android.uni.feature.mijuan;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.AbstractGetApi;
import unnamed.ApiUrls;
import unnamed.JsonUtils;

public class MijuanPayInfoApi extends AbstractGetApi {

    /**
     * Gson fills the data field by name from the JSON "data" key; getData returns null when that
     * key is absent.
     */
    public class ApiResult extends DataInfo {
        MijuanPayInfo data;

        public MijuanPayInfo getData() {
            return this.data;
        }
    }

    /**
     * MijuanDetailActivity reads isPaid, saleStatus and studentCount from this holder to decide
     * the buy button, buyer count and answerability.
     */
    public static class MijuanPayInfo extends BaseData {
        private boolean isPaid;
        private long startSaleTime;
        private int saleStatus;
        private int studentCount;
        private long stopSaleTime;
        private int studentLimit;

        public void setIsPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setStopSaleTime(long stopSaleTime) {
            this.stopSaleTime = stopSaleTime;
        }

        public void setStudentLimit(int studentLimit) {
            this.studentLimit = studentLimit;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public void setStartSaleTime(long startSaleTime) {
            this.startSaleTime = startSaleTime;
        }

        public boolean getIsPaid() {
            return this.isPaid;
        }

        public int getStudentCount() {
            return this.studentCount;
        }

        public long getStopSaleTime() {
            return this.stopSaleTime;
        }

        public int getStudentLimit() {
            return this.studentLimit;
        }

        public int getSaleStatus() {
            return this.saleStatus;
        }

        public long getStartSaleTime() {
            return this.startSaleTime;
        }
    }

    @Override
    public Object decodeResponse(String s) throws DecodeResponseException {
        return parseResult(s);
    }

    public MijuanPayInfoApi(String baseUrl, long classId) {
        super(ApiUrls.getMijuanPayInfoUrl(baseUrl, classId), BaseForm.EMPTY_FORM_INSTANCE);
    }

    /**
     * Gson's fromJson returns null for a null or empty response string, so callers may receive
     * null here.
     */
    public ApiResult parseResult(String response) {
        return (ApiResult) JsonUtils.getGson().fromJson(response, ApiResult.class);
    }
}
