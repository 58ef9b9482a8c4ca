/*
 * Lists papers from a fixed endpoint as a paged request. The constructors pick a ListPaperForm
 * with or without a label filter. The overrides supply an empty ArrayList to fill and decode each
 * JSON object into a Paper through JsonMapper.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Paper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListPaperApi extends AbsPageApi<ListPaperApi.ListPaperForm, Paper> {

    public ListPaperApi() {
        super("http://quizhost.example/android/aat/papers", new ListPaperForm());
    }

    public ListPaperApi(int labelId) {
        super("http://quizhost.example/android/aat/papers", new ListPaperForm(labelId));
    }

    @Override
    protected List<Paper> createEmptyList() {
        return new ArrayList<Paper>();
    }
    
    @Override
    protected Paper decodeJsonObj(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Paper.class);
    }

    @Override
    protected String apiName() {
        return "ListPaper";
    }
    
    public static class ListPaperForm  extends PageForm {
        private static final String PARAM_LABEL_ID = "labelId";
        
        public ListPaperForm() {
            // Every request passes the same fixed pair, 0 and 10000, into PageForm, so neither
            // constructor takes paging values from the caller.
            super(0, 10000);
        }
        
        public ListPaperForm(int labelId) {
            // Chains to the no-label constructor first, so the labelled form keeps the same paging
            // values and only adds labelId.
            this();
            addParam(PARAM_LABEL_ID, labelId);
        }
    }

}
