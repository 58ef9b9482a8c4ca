/*
 * Shows the resit papers passed in through the request parameter as a three-column grid, lets the
 * user pick one, and after a confirmation dialog asks the server to create an exercise for that
 * paper and opens it. The adapter reports each pick through onAreaSelected, which stores the index
 * in selectedIndex and marks the start button as selected. The start button does nothing until an
 * index has been stored. createExercise reads resitPapers at that index, so the list and the index
 * must stay in step.
 */
package com.vallenix.android.gwy.mkjxk.resit;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import unnamed.JamReportRouter;
import com.vallenix.android.servant.R;

public class JamResitSelectAreaActivity extends BaseActivity {

    @RequestParam
    private List<JamAnalysisLessonDetail.UserJamResit.JamResitPaper> resitPapers;
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView startExercise;
    /**
     * -1 means no paper has been picked yet; onStartExerciseClicked returns early while it stays
     * negative.
     */
    private int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.mkds_jam_resit_select_area_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the same list, so every index it reports is a valid position in
        // resitPapers.
        JamResitSelectAreaAdapter adapter = new JamResitSelectAreaAdapter(resitPapers, this::onAreaSelected);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns Void only to fit the Function<Integer, Void> that the adapter expects. Negative
     * indexes are ignored, so a selection can move to another paper but can never be cleared from
     * here.
     */
    private Void onAreaSelected(Integer index) {
        if (index >= 0) {
            // select.
            startExercise.setSelected(true);
            selectedIndex = index;
        }
        return null;
    }

    @OnClick
    public void onStartExerciseClicked() {
        if (selectedIndex < 0) {
            return;
        }
        // Only the positive button goes on to createExercise; cancelling keeps the current
        // selection.
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(getString(R.string.mkds_start_do_paper_tip))
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.confirm)
                    .listener(new AlertDialog.DialogListener() {
                        @Override
                        public void onPositiveClick() {
                            createExercise();
                        }
                    })
                    .build()
                .show();
    }

    private void createExercise() {
        // Both the success and the failure callbacks dismiss this progress indicator.
        getDialogManager().showProgress(this, "");
        ApiJamAnalysis.create().resitCreateExercise(resitPapers.get(selectedIndex).id)
                .subscribe(new ApiObserverNew<BaseRsp<JamAnalysisLessonDetail.Exercise>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<JamAnalysisLessonDetail.Exercise> exerciseBaseRsp) {
                        getDialogManager().dismissProgress();
                        // The exercise is opened with the prefix and id from the response. finish
                        // then closes this screen, so going back does not return to the paper
                        // picker.
                        JamReportRouter.openExercise(JamResitSelectAreaActivity.this,
                                exerciseBaseRsp.getData().tikuPrefix,
                                exerciseBaseRsp.getData().tikuExerciseId);
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // The base observer handles the error first, then the progress is hidden;
                        // selectedIndex is kept, so the user can tap start again to retry.
                        super.onFailed(e);
                        getDialogManager().dismissProgress();
                    }
                });
    }
}
