package com.vallenix.android.ti.keypointtree;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.ti.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiFactory;
import unnamed.BackgroundSchedulers;
import unnamed.KeypointSelection;
import unnamed.PdfDownloadHelper;
import unnamed.ToastUtils;

/**
 * Exporting the picked keypoints' questions as a PDF: whether the course allows it and how many
 * questions one export may hold (the course's export config), the count line of edit mode, and
 * the export itself (an exercise of the picked keypoints, whose PDF is downloaded).
 */
public class ExportHelper {

    private final String tiCourse;
    private final ListCategoriesApi.Filter filter;
    private final View rootView;
    /** Null until the config is loaded: then every count is allowed. */
    private ListQKeypointApi.QuestionExportConfig config;

    public ExportHelper(String tiCourse, ListCategoriesApi.Filter filter, View rootView) {
        this.tiCourse = tiCourse;
        this.filter = filter;
        this.rootView = rootView;
    }

    /** True once the course's config says its questions can be exported. */
    public LiveData<Boolean> loadExportEnabled(LifecycleOwner owner, String tiCourse) {
        MutableLiveData<Boolean> enabled = new MutableLiveData<>();
        ListQKeypointApi.getInstance(tiCourse).getQuestionExportConfig(tiCourse)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApiObserver<com.vallenix.android.retrofit.data.TiRsp<ListQKeypointApi.QuestionExportConfig>>(owner) {
                    @Override
                    public void onSuccess(com.vallenix.android.retrofit.data.TiRsp<ListQKeypointApi.QuestionExportConfig> rsp) {
                        config = rsp.getData();
                        enabled.setValue(config != null && config.canPrint());
                    }
                });
        return enabled;
    }

    private int limit() {
        return config.isMember() ? config.getMemberQuestionExportCount() : config.getQuestionExportCount();
    }

    /** Whether this many questions may be picked; says why not in a dialog. */
    public boolean checkSelectLimit(Activity activity, DialogManager dialogManager, String tiCourse, int nextSize) {
        if (config == null || nextSize <= limit()) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .dialogManager(dialogManager)
                .message(String.format("每次最多可导出%s道题，请重新选择", limit()))
                .create()
                .show();
        return false;
    }

    public void updateSelectedCount(View root, int selectedCount) {
        TextView tip = root == null ? null : root.findViewById(R.id.select_tip);
        if (tip != null) {
            tip.setText(config == null ? String.format("已选%s道", selectedCount)
                    : String.format("已选%s道，每次最多可导出%s道", selectedCount, limit()));
        }
    }

    public void onEnterEditMode() {
        View tip = rootView == null ? null : rootView.findViewById(R.id.select_tip);
        if (tip != null) {
            tip.setVisibility(View.VISIBLE);
        }
        updateSelectedCount(rootView, 0);
    }

    public void onExitEditMode() {
        View tip = rootView == null ? null : rootView.findViewById(R.id.select_tip);
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * Makes an exercise of the picked keypoints' questions (in the list's range and order) and
     * downloads its PDF.
     */
    public void export(FbActivity activity, String tiCourse, int exportType, int recentWeek, String order,
                       KeypointSelection selection, List<QKeypoint> keypoints) {
        List<Integer> ids = selection.selectedIds();
        if (ids.isEmpty()) {
            ToastUtils.show("请选择要导出的题目");
            return;
        }
        ApiFactory.create(tiCourse, CreateExerciseApi.class)
                .createExercise(tiCourse, exportType, TextUtils.join(",", ids), recentWeek, order)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exercise -> PdfDownloadHelper.download(activity, PdfInfo.Factory.forExercise(tiCourse,
                        exercise.getId(), exercise.sheet != null ? exercise.sheet.name : tiCourse + "-" + exercise.getId())),
                        e -> ToastUtils.show("导出失败"));
    }
}
