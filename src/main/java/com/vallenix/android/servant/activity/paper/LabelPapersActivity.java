/*
 * Lists the papers filed under one label, read as JSON from the "label" intent extra, using the
 * shared paged list, and caches each page locally by course, label and page.
 */
package com.vallenix.android.servant.activity.paper;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

public class LabelPapersActivity extends BasePapersActivity {
    private Label label;

    @Override
    protected void initView() {
        super.initView();
        // Parsed in initView, which onCreate runs before loadData(0), so label is set before
        // onCreateApi reads its id.
        label = JsonMapper.readValue(getIntent().getStringExtra("label"),
                Label.class);
        titleBar.setTitle(label.getName());
    }

    @Override
    protected ListPaperApi onCreateApi(int page, ApiCallback<List<Paper>> callback) {
        final int labelId = label.getId();
        return new ListPaperApi(getCourseId(), labelId, page, callback) {
            @Override
            protected void afterDecode(List<Paper> data) {
                // Each fetched page is stored under course, label and page number, the same key
                // getCachedResult reads back.
                getQuestionLogic().savePaperList(getCourseId(), labelId, page, data);
            }

            @Override
            public List<Paper> getCachedResult() {
                return getQuestionLogic().getPaperListFromLocal(getCourseId(), labelId,
                        page);
            }
        };
    }

    @Override
    protected void onItemClick() {
        // Logs the tap under a fixed page label before navigation.
        getStatistics().logButtonClick("全部真题列表页", "");
    }

    @Override
    protected CreateExerciseApi.CreateExerciseForm createExerciseForm(int paperId) {
        // New exercises for this list are built as paper forms from the tapped paper's id.
        return CreateExerciseApi.CreateExerciseForm.genPaperForm(paperId);
    }
}
