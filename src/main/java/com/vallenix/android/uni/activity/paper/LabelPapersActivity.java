/*
 * Paper list for one label, which is read as JSON from the label intent extra and shown in the
 * title bar. Pages are requested filtered by that label's id. Each row gets a context menu whose
 * single item downloads the paper's exercise as a PDF, unless the membership guard restricts the
 * user.
 */
package com.vallenix.android.uni.activity.paper;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.paper.ExerciseInfo;
import com.vallenix.android.uni.fragment.dialog.PaperPdfTipDialog;

import java.util.List;

import unnamed.DialogHelper;
import unnamed.MembershipGuard;
import unnamed.ToastUtils;
import unnamed.JsonUtils;
import unnamed.ResultCallback;
import unnamed.PaperRequest;
import unnamed.ExerciseDownloadTask;
import unnamed.PdfDownloadHelper;
import com.vallenix.android.question.common.pdf.PdfInfo;

public class LabelPapersActivity extends BasePapersActivity {

    private Label label;

    @Override
    protected void setupListView() {
        // Parsing the label here depends on the base onCreate calling setupListView before
        // loadPage(0), so label is already set when createPapersRequest first reads it.
        super.setupListView();
        label = JsonUtils.fromJson(getIntent().getStringExtra("label"),
                Label.class);
        titleBar.setTitle(label.getName());
    }

    @Override
    protected PaperRequest createPapersRequest(int page,
            ResultCallback<List<Paper>> callback) {

        final int id = label.getId();
        // Requests the given page of this course's papers, filtered by labelId.
        return new PaperRequest(getCourseId(), "labelId", id, page, callback) {
        };
    }

    @Override
    protected CreateExerciseApi.CreateExerciseForm createExerciseForm(int paperId) {
        return CreateExerciseApi.CreateExerciseForm.genPaperForm(paperId);
    }

    @Override
    protected boolean isContextMenuEnabled() {
        return true;
    }

    @Override
    protected int getExerciseType() {
        return 14;
    }

    @Override
    protected void onPaperClick() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, Menu.FIRST, 0, getString(2131690405));
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The paper is looked up before the item id is checked and can be null, which the download
        // branch guards against.
        final Paper paper = this.adapter.getItem(menuInfo.position);
        if(item.getItemId() == Menu.FIRST) {
            // Restricted users get a dialog instead of a download, and every path still returns
            // the superclass result.
            if (MembershipGuard.getInstance().isRestricted()) {
                DialogHelper.showRestrictedDialog(getActivity());
                return super.onContextItemSelected(item);
            }
            if (paper != null) {
                downloadPaper(paper.getId());
            }
        }
        return super.onContextItemSelected(item);
    }

    private void downloadPaper(final int paperId) {
        // Fetches the paper's exercise. On success, it passes the exercise id and sheet name to
        // the PDF download helper and shows a tip dialog; on failure, it runs the base failure
        // handling and then shows a toast.
        new ExerciseDownloadTask(getCourseId(), paperId) {
            @Override
            protected void onSuccess(ExerciseInfo exerciseData) {
                super.onSuccess(exerciseData);
                PdfDownloadHelper.download(getActivity(), PdfInfo.Factory.forExercise(tiCourse, exerciseData.getExerciseId(), exerciseData.getSheetName()));
                dialogManager.show(PaperPdfTipDialog.class);
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show("下载失败");
            }
        }.call(getActivity());
    }
}
