/*
 * Process-wide singleton that stores video upload tasks in MnmsDatabase, scoped by the current
 * user id, and runs them through QqCloudUploader with a sign request from the API. On success it
 * reports the result to the server. Every status change is saved to the database before listeners
 * are told. A connectivity receiver pauses tasks to WAITING_FOR_WIFI or restarts pending ones,
 * depending on the connection state and whether NetworkUtils.isWifiConnected() holds. Callers
 * register that receiver with registerNetworkListener and add tasks with addRecord.
 */
package unnamed;
import java.util.function.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.module.interview_qa.student.answer_upload.QqCloudUploader;
import com.vallenix.android.module.interview_qa.student.answer_upload.UploadSign;
import com.vallenix.android.module.interview_qa.student.db.MnmsDatabase;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoUploadManager {

    /**
     * These codes are written into stored rows, so renumbering them would misread rows that are
     * already saved.
     */
    public static final int UPLOAD_STATUS_WAITING = 1;
    public static final int UPLOAD_STATUS_WAITING_FOR_WIFI = 2;
    public static final int UPLOAD_STATUS_DELETE = 3;
    public static final int UPLOAD_STATUS_UPLOADING = 10;
    public static final int UPLOAD_STATUS_SUCCESS = 50;
    public static final int UPLOAD_STATUS_FAIL = 51;

    public static volatile VideoUploadManager instance;

    /**
     * 上次连接状态
     */
    public boolean wasConnected;

    /**
     * Double-checked locking on a volatile field; the first call creates the instance, and
     * creating it opens the database.
     */
    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    public interface UploadListener {
        void onUploadStateChanged(UploadTask uploadTask);

        /**
         * 上传进度变化.
         *
         * @param uploadTask 上传任务
         * @param uploaded  已上传长度
         * @param total     总长度
         */
        void onUploadProgress(UploadTask uploadTask, long uploaded, long total);

        /**
         * 上传成功
         *
         * @param uploadTask
         */
        void onUploadSuccess(UploadTask uploadTask);

        /**
         * 上传失败
         *
         * @param record
         */
        void onUploadFailed(UploadTask record);
    }

    /**
     * CopyOnWriteArrayList lets listeners be added or removed during dispatch; each dispatch walks
     * a snapshot.
     */
    public List<UploadListener> listeners = new CopyOnWriteArrayList<>();

    public VideoUploadManager() {
        // The records live in the module's database, opened with the app's context.
        MnmsDatabase.init(com.blankj.utilcode.util.Utils.getApp());
    }

    public void addRecord(String kePrefix, long exerciseId, long questionId, int index, String filePath, boolean onlyWifi) {
        // The row is inserted before startUpload, so the update that startUpload makes finds it.
        UploadTask uploadTask = new UploadTask(UserSession.getInstance().getUserId(), kePrefix, exerciseId, questionId, index, filePath, onlyWifi);
        MnmsDatabase.getInstance().getUploadDao().insert(uploadTask);
        startUpload(uploadTask);
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UploadListener listener) {
        listeners.remove(listener);
    }

    public void removeCompletedRecords(long exerciseId) {
        // Files and rows are removed only if every record is SUCCESS; an exercise with no records
        // stays allSuccess and still reaches the delete call.
        final List<UploadTask> records = getRecords(exerciseId);
        boolean allSuccess = true;
        for (UploadTask uploadTask : records) {
            if (UPLOAD_STATUS_SUCCESS != uploadTask.status) {
                allSuccess = false;
                break;
            }
        }
        if (!allSuccess) {
            return;
        }
        for (UploadTask uploadTask : records) {
            FileUtils.delete(uploadTask.filePath);
        }
        MnmsDatabase.getInstance().getUploadDao().deleteByUidAndExercise(UserSession.getInstance().getUserId(), exerciseId);
    }

    public List<UploadTask> getRecords(long exerciseId) {
        return MnmsDatabase.getInstance().getUploadDao().loadByUidAndExercise(UserSession.getInstance().getUserId(), exerciseId);
    }

    public void registerNetworkListener(Context context) {
        // Each call registers a new receiver instance, then sets wasConnected and tries pending
        // uploads straight away.
        context.registerReceiver(new NetworkStateChangeReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        wasConnected = NetworkUtils.isConnected();
        uploadPendingRecords();
    }

    private class NetworkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            boolean isConnected = NetworkUtils.isConnected();
            // A reconnect, or staying connected while NetworkUtils.isWifiConnected() holds, resumes pending
            // uploads. Staying connected otherwise calls applyNetworkState(true), and losing the
            // connection calls applyNetworkState(false).
            if (isConnected) {
                if (!wasConnected) {
                    uploadPendingRecords();
                } else if (NetworkUtils.isWifiConnected()) {
                    uploadPendingRecords();
                } else {
                    applyNetworkState(true);
                }
            } else {
                applyNetworkState(false);
            }
            // Saved after handling, so the next broadcast compares with this one.
            wasConnected = isConnected;
        }
    }

    public final void uploadPendingRecords() {
        // Offline, nothing is selected or started.
        if (!NetworkUtils.isConnected()) {
            return;
        }

        UploadDao uploadDao = MnmsDatabase.getInstance().getUploadDao();
        List<Integer> uploadStatuses = new ArrayList<>();
        uploadStatuses.add(UPLOAD_STATUS_WAITING);
        uploadStatuses.add(UPLOAD_STATUS_WAITING_FOR_WIFI);
        // UPLOADING rows are included; startUpload skips paths that the uploader reports as still
        // uploading, so those are not started twice.
        uploadStatuses.add(UPLOAD_STATUS_UPLOADING);

        List<UploadTask> records;
        // Unless NetworkUtils.isWifiConnected() holds, only the loadByUidStatusesAndWifi(..., false) matches are
        // started; otherwise every record in the three statuses is.
        if (!NetworkUtils.isWifiConnected()) {
            records = uploadDao.loadByUidStatusesAndWifi(UserSession.getInstance().getUserId(), uploadStatuses, false);
        } else {
            records = uploadDao.loadByUidAndStatuses(UserSession.getInstance().getUserId(), uploadStatuses);
        }

        for (UploadTask record : records) {
            startUpload(record);
        }
    }

    /**
     * Cancels the matching uploads and marks them WAITING_FOR_WIFI, which uploadPendingRecords
     * picks up again. With isWifi true only loadByUidStatusesAndWifi(..., true) matches change;
     * otherwise every WAITING or UPLOADING record does.
     */
    public final void applyNetworkState(boolean isWifi) {
        // WAITING_FOR_WIFI rows are not selected, since they are already paused.
        UploadDao uploadDao = MnmsDatabase.getInstance().getUploadDao();
        List<Integer> uploadStatuses = new ArrayList<>();
        uploadStatuses.add(UPLOAD_STATUS_WAITING);
        uploadStatuses.add(UPLOAD_STATUS_UPLOADING);

        List<UploadTask> records;
        if (isWifi) {
            records = uploadDao.loadByUidStatusesAndWifi(UserSession.getInstance().getUserId(), uploadStatuses, true);
        } else {
            records = uploadDao.loadByUidAndStatuses(UserSession.getInstance().getUserId(), uploadStatuses);
        }

        for (UploadTask record : records) {
            // Each upload is cancelled before its status changes, and all rows are saved together
            // by updateAll after the loop.
            QqCloudUploader.getInstance().cancel(record.filePath);
            record.status = UPLOAD_STATUS_WAITING_FOR_WIFI;
        }
        uploadDao.updateAll(records);
    }

    public final void dispatchSaved(final UploadTask uploadTask) {
        dispatchToListeners(uploadTask, new Function<UploadListener, Void>() {
            @Override
            public Void apply(UploadListener uploadListener) {
                uploadListener.onUploadStateChanged(uploadTask);
                return null;
            }
        });
    }

    public final void dispatchProgress(final UploadTask uploadTask, final long current, final long total) {
        dispatchToListeners(uploadTask, new Function<UploadListener, Void>() {
            @Override
            public Void apply(UploadListener listener) {
                listener.onUploadProgress(uploadTask, current, total);
                return null;
            }
        });
    }

    public final void dispatchSuccess(final UploadTask uploadTask) {
        dispatchToListeners(uploadTask, new Function<UploadListener, Void>() {
            @Override
            public Void apply(UploadListener listener) {
                listener.onUploadSuccess(uploadTask);
                return null;
            }
        });
    }

    public final void dispatchFailure(final UploadTask uploadTask) {
        dispatchToListeners(uploadTask, new Function<UploadListener, Void>() {
            @Override
            public Void apply(UploadListener listener) {
                listener.onUploadFailed(uploadTask);
                return null;
            }
        });
    }

    public final void dispatchToListeners(UploadTask record, Function<UploadListener, Void> callback) {
        // Callbacks run on the calling thread, one listener after another.
        for (UploadListener listener : listeners) {
            callback.apply(listener);
        }
    }


    public final void startUpload(UploadTask task) {
        // Keyed by file path, so a second start for a path already uploading returns before any
        // status change.
        if (QqCloudUploader.getInstance().isUploading(task.filePath)) {
            return;
        }

        final UploadDao uploadDao = MnmsDatabase.getInstance().getUploadDao();
        // UPLOADING is saved before the sign request and the upload begin.
        task.status = UPLOAD_STATUS_UPLOADING;
        uploadDao.update(task);

        // The host path comes from the task, so kePrefix "abc" gives "/android/abc".
        final InterviewQAStudentApis api = RetrofitFactory.getInstance().create(
                InterviewQAStudentApis.getHostUrl(String.format("/android/%s", task.kePrefix)), InterviewQAStudentApis.class);
        final Observable<BaseRsp<UploadSign>> signObservable = api.uploadSign(task.exerciseId, task.questionId);
        final QqCloudUploader.UploadItem item = new QqCloudUploader.UploadItem(task.kePrefix, task.exerciseId, task.questionId, task.filePath);
        QqCloudUploader.getInstance().addListener(task.exerciseId, task.questionId, new QqCloudUploader.FileListener() {
            @Override
            public String filePath() {
                return task.filePath;
            }

            @Override
            public void onProgressed(QqCloudUploader.UploadItem uploadItem, long uploaded, long total) {
                // Each progress event writes uploadBytes to the database before listeners are
                // told.
                task.uploadBytes = uploaded;
                uploadDao.update(task);
                dispatchProgress(task, uploaded, total);
            }

            @Override
            public void onSucceeded(QqCloudUploader.UploadItem uploadItem) {
                QqCloudUploader.getInstance().cancel(task.filePath);
                // SUCCESS is saved and announced before the server report; if that report fails,
                // the same task is later set to FAIL and announced again as a failure.
                task.status = UPLOAD_STATUS_SUCCESS;
                uploadDao.update(task);
                dispatchSuccess(task);
                reportVideoUpload(task, uploadItem.fileId);
            }

            @Override
            public void onFailed(QqCloudUploader.UploadItem uploadItem) {
                QqCloudUploader.getInstance().cancel(task.filePath);
                task.status = UPLOAD_STATUS_FAIL;
                uploadDao.update(task);
                dispatchFailure(task);
            }
        });
        QqCloudUploader.getInstance().uploadWithSign(signObservable, item, task.filePath);
    }

    /**
     * Tells the server which upload holds the answer to the question. A failed report, or one the
     * server turns down, marks the record FAIL, so it can be sent again.
     */
    public final void reportVideoUpload(final UploadTask task, String mediaId) {
        InterviewQAStudentApis api = RetrofitFactory.getInstance().create(
                InterviewQAStudentApis.getHostUrl(String.format("/android/%s", task.kePrefix)), InterviewQAStudentApis.class);
        // Both the subscription and its callbacks run on the io scheduler, so the database update
        // in the error handler runs there too. An exception thrown by getDataWhenSuccess in the
        // success consumer is passed by RxJava to the error consumer.
        api.reportUploadResult(task.exerciseId, task.questionId, mediaId, 1)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> rsp.getDataWhenSuccess(), e -> {
                    task.status = UPLOAD_STATUS_FAIL;
                    MnmsDatabase.getInstance().getUploadDao().update(task);
                    dispatchFailure(task);
                });
    }

    public void cancelUpload(long exerciseId, long questionId, int index) {
        // There must be a row for this exercise, question and place; its filePath is read right
        // away.
        UploadTask uploadTask = MnmsDatabase.getInstance().getUploadDao().loadByUidExerciseQuestionIndex(UserSession.getInstance().getUserId(), exerciseId, questionId, index);
        QqCloudUploader.getInstance().cancel(uploadTask.filePath);
        // DELETE is in neither uploadPendingRecords' nor applyNetworkState's status lists, so a
        // cancelled task is not restarted or paused later.
        uploadTask.status = UPLOAD_STATUS_DELETE;
        MnmsDatabase.getInstance().getUploadDao().update(uploadTask);
        // Cancellation is announced through onUploadStateChanged; there is no separate cancel callback.
        dispatchSaved(uploadTask);
    }

}
