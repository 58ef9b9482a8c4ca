package com.vallenix.android.setting.complain;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import unnamed.cbf;
import unnamed.hbf;
import unnamed.pbf;
import unnamed.ubf;
import io.reactivex.Observable;

public interface ComplainApi {
    @hbf("/android/v3/spam/tags")
    Observable<BaseRsp<List<String>>> getTags(@ubf("biz_type") long bizType);

    /**
     * biz_type is fixed here and must match the value the activity sends with its tags and
     * reports.
     */
    @hbf("/android/v3/spam/image_upload_urls?biz_type=12")
    Observable<BaseRsp<List<OssUploader>>> getImageUploadUrls(@ubf("upload_count") int allowNum);

    @pbf("/android//v3/spam/upload_report")
    Observable<BaseRsp<Boolean>> uploadReport(@cbf UserSpamReportUploadParam uploadParam);

    class OssUploader extends BaseData {
        /**
         * Goes into imageResourceIds after the upload to resourceUploadUrl.
         */
        public String resourceId;
        public String resourceUploadUrl;
    }

    class UserSpamReportUploadParam extends BaseData {
        public int bizType;
        public String report;
        public List<String> tags;
        public List<String> imageResourceIds;
    }
}
