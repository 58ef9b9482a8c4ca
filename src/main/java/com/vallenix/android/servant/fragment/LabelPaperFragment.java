/*
 * Paper list limited to one label, whose id comes from a delegate.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;

import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.servant.api.paper.ListPaperApi;

public class LabelPaperFragment extends BasePaperFragment {

    private LabelPaperFragmentDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected ListPaperApi onCreateApi() {
        // All the label's papers in one page; the loader takes the result, so no callback.
        PageForm form = new PageForm(0, 10000);
        // The delegate must be set before the API is created, or this call on it fails.
        form.addParam("labelId", delegate.getLabelId());
        return new ListPaperApi(getCourseId(), form, null);
    }

    public void setDelegate(LabelPaperFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Supplies the label id; delegate(fragment) attaches this object to a fragment, which must
     * happen before that fragment's paper API is created.
     */
    abstract public static class LabelPaperFragmentDelegate {
        abstract public int getLabelId();

        public void delegate(LabelPaperFragment fragment) {
            fragment.setDelegate(this);
        }

    }

}
