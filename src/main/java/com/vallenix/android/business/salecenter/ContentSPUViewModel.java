package com.vallenix.android.business.salecenter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.salecenter.data.ContentSPUDetail;

/** The content (SPU) a sale guide's page offers, with the product chosen in it. */
public class ContentSPUViewModel extends ViewModel {

    private final MutableLiveData<ContentSPUDetail> detail = new MutableLiveData<>();

    public MutableLiveData<ContentSPUDetail> getContentSPUDetail() {
        return detail;
    }

    public void setContentSPUDetail(ContentSPUDetail contentSPUDetail) {
        detail.setValue(contentSPUDetail);
    }
}
