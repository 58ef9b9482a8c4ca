package com.vallenix.android.servant.fragment;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.servant.api.ListPaperApi;
import com.vallenix.android.servant.data.Paper;

import java.util.List;

public class LabelPaperFragment extends BasePaperFragment {

    /**
     * Must be set before onCreateApi runs, because the label id is read from it there.
     */
    private LabelPaperFragmentDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected ListPaperApi onCreateApi() {
        // The callbacks are left empty here.
        return new ListPaperApi(delegate.getLabelId()) {
            @Override
            protected void onSuccess(List<Paper> result) {
            }

            @Override
            protected void onFailed(ApiException exception) {
            }
        };
    }

    public void setDelegate(LabelPaperFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Supplies the label id for the paper list. delegate(fragment) attaches this object to the
     * fragment.
     */
    abstract public static class LabelPaperFragmentDelegate {
        abstract public int getLabelId();

        public void delegate(LabelPaperFragment fragment) {
            fragment.setDelegate(this);
        }

    }

}
