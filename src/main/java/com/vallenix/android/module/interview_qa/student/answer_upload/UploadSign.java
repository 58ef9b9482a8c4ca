/*
 * Holds a sign response: fileId, read from the JSON field "id" by Gson, and sign, used as the
 * publish signature.
 */
package com.vallenix.android.module.interview_qa.student.answer_upload;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class UploadSign extends BaseData {
    @SerializedName("id")
    public String fileId;
    public String sign;

    public UploadSign() {
    }

    public UploadSign(String fileId, String sign) {
        this.fileId = fileId;
        this.sign = sign;
    }
}
