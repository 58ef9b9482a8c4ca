package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

/** The agreement a buyer signs (PayKeApis.signAgreement): for which content, and the content it is signed on. */
public class SignAgreement extends BaseData {
    private long contentId;
    private int contentType;
    private long agreementId;
    private long signedContentId;
    private int signedContentType;

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setAgreementId(long agreementId) {
        this.agreementId = agreementId;
    }

    public void setSignedContentId(long signedContentId) {
        this.signedContentId = signedContentId;
    }

    public void setSignedContentType(int signedContentType) {
        this.signedContentType = signedContentType;
    }
}
