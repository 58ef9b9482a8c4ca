package com.vallenix.android.module.interview_qa.student;

import android.content.Context;

import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CollectionUtils;
import unnamed.ExerciseDataCache;
import unnamed.RetrofitFactory;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.UploadTask;
import unnamed.VideoUploadManager;

/**
 * Opens an interview Q&A exercise where the student stands in it: answers still uploading go to
 * the upload screen, an exercise not handed in yet to its description (then answering), a handed-in
 * one to its correction.
 */
public class ExerciseRouter implements RouteHandler {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long exerciseId;

    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        List<UploadTask> records = VideoUploadManager.getInstance().getRecords(exerciseId);
        if (!CollectionUtils.isEmpty(records)) {
            for (UploadTask record : records) {
                if (record.status != VideoUploadManager.UPLOAD_STATUS_SUCCESS) {
                    return Router.getInstance().open(context,
                            String.format("/%s/mnms/student/exercise/%s/upload", kePrefix, exerciseId));
                }
            }
        }
        RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", kePrefix)),
                InterviewQAStudentApis.class)
                .exerciseDetail(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> open(context, rsp), e -> ToastUtils.show("加载失败"));
        return true;
    }

    private void open(Context context, BaseRsp<ExerciseDetail> rsp) {
        ExerciseDetail detail = rsp.getData();
        if (detail == null) {
            ToastUtils.show(rsp.getMsg());
            return;
        }
        ExerciseDataCache.getInstance().put(exerciseId, detail);
        // 3 waits for the teacher, 4 is corrected, 7 waits for a remark teacher: all handed in.
        boolean handedIn = detail.getStatus() == 3 || detail.getStatus() == 4 || detail.getStatus() == 7;
        Router.getInstance().open(context, handedIn
                ? String.format("/%s/interview/qa/student/correction?exerciseId=%s", kePrefix, exerciseId)
                : String.format("/%s/mnms/student/exercise/%s/desc", kePrefix, exerciseId));
    }
}
