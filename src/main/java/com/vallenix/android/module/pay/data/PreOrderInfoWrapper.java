package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The pre-order information of an order's products (PayKeApis.getPreOrderInfos): what buying each asks for. */
public class PreOrderInfoWrapper extends BaseData {
    private List<PreOrderInfo> preOrderInfos;

    public List<PreOrderInfo> getPreOrderInfos() {
        return preOrderInfos;
    }

    /** What buying one product asks for: an address, the user's form, an agreement to sign. */
    public static class PreOrderInfo extends BaseData {
        private boolean needAddress;
        private boolean needUserForm;
        private boolean needAgreement;
        private long agreementId;
        private SignedOrderContent signedOrderContent;

        public boolean isNeedAddress() {
            return needAddress;
        }

        public boolean isNeedUserForm() {
            return needUserForm;
        }

        public boolean isNeedAgreement() {
            return needAgreement;
        }

        public long getAgreementId() {
            return agreementId;
        }

        public SignedOrderContent getSignedOrderContent() {
            return signedOrderContent;
        }
    }

    /** The content an agreement is signed for. */
    public static class SignedOrderContent extends BaseData {
        private long contentId;
        private int contentType;

        public long getContentId() {
            return contentId;
        }

        public int getContentType() {
            return contentType;
        }
    }
}
