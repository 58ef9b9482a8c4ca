/*
 * Publishes a video file through the TXUGCPublish SDK after a sign request, and reports progress,
 * success and failure to listeners. uploadWithSign marks the path as uploading and flatMaps the
 * sign response into publishVideo on an io thread; errors in that stream go to notifyFailed, while
 * the SDK listener reports progress and completion. Every event passes through dispatch, first to
 * listeners bound to the item's exercise and question, then to every global listener. Success and
 * failure each first remove the path from the uploading set and stop when it was absent, so an
 * upload reports one outcome at most and nothing after cancel.
 */
package com.vallenix.android.module.interview_qa.student.answer_upload;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublish;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublishTypeDef;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.function.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.BaseObserver;
import unnamed.DebugLog;
import unnamed.TraceLogger;

public class QqCloudUploader {
    private static volatile QqCloudUploader instance;

    /**
     * Scopes a listener to one exercise and question pair; dispatch calls it only for items whose
     * two ids both match.
     */
    public static class ListenerEntry {
        public long exerciseId;
        public long questionId;
        public UploadListener listener;
    }

    /**
     * Both lists are CopyOnWriteArrayList, so dispatch and cancel iterate a snapshot while other
     * threads add or remove entries.
     */
    List<ListenerEntry> entries = new CopyOnWriteArrayList<>();
    List<UploadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The files being published now; a cancelled file's later events are dropped.
     */
    Set<String> uploading = ConcurrentHashMap.newKeySet();

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static QqCloudUploader getInstance() {
        if (instance == null) {
            synchronized (QqCloudUploader.class) {
                if (instance == null) {
                    instance = new QqCloudUploader();
                }
            }
        }
        return instance;
    }

    private QqCloudUploader() {
    }

    /**
     * Failure reaches listeners through onError only when the sign response is rejected or
     * starting the publish throws. Success and progress come from the publish listener, not from
     * onNext, which is empty.
     */
    public void uploadWithSign(Observable<BaseRsp<UploadSign>> signObservable, final UploadItem item, final String filePath) {
        // Added before the sign request runs, so isUploading is true at once and the later success
        // or failure report finds the path.
        uploading.add(filePath);
        // The sign request and publish run on io threads; observeOn moves onError onto the main
        // thread, while the SDK listener callbacks are not moved.
        signObservable.flatMap(rsp -> publishAfterSign(item, filePath, rsp)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
                item.status = UploadItem.STATUS_FAIL;
                notifyFailed(item);
            }

            @Override
            public void onNext(Object started) {
            }
        });
    }

    private ObservableSource<Boolean> publishAfterSign(UploadItem item, String filePath, BaseRsp rsp) throws Exception {
        // Only code 1 counts as an accepted sign; any other code, such as 0, becomes an error that
        // ends in onError and notifyFailed.
        if (rsp.getCode() != 1) {
            return Observable.error(new Throwable());
        }
        // The sign's fileId is copied onto the item before publishing starts.
        item.fileId = ((UploadSign) rsp.getData()).fileId;
        return createPublishObservable(item, (UploadSign) rsp.getData(), filePath);

    }

    public Observable<Boolean> createPublishObservable(final UploadItem item, final UploadSign sign, final String filePath) {
        // Emits true when publishVideo returned 0 and false otherwise; uploadWithSign ignores the
        // value.
        return Observable.<Boolean>create(e -> publishVideo(sign, item, filePath, e)).subscribeOn(Schedulers.io());
    }

    private void publishVideo(UploadSign sign, final UploadItem item, final String filePath, ObservableEmitter<Boolean> e)
            throws Exception {
        try {
            TXUGCPublish mVideoPublish = new TXUGCPublish(Utils.getApp(), sign.fileId);
            TXUGCPublishTypeDef.ITXVideoPublishListener mVideoPublishListener = new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                    onProgress(item, uploadBytes, totalBytes);
                }


                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    // retCode 0 goes to notifyStarted, which reports success; any other code logs
                    // descMsg and reports failure.
                    boolean ok = result.retCode == 0;
                    TraceLogger.getInstance().log("mnms", null, String.format("publish video %s complete %s", filePath, result.retCode));
                    if (ok) {
                        notifyStarted(item);
                    } else {
                        item.status = UploadItem.STATUS_FAIL;
                        DebugLog.log("qqCloud", "qq cloud upload fail:" + result.descMsg);
                        notifyFailed(item);
                    }
                }
            };
            mVideoPublish.setListener(mVideoPublishListener);
            TXUGCPublishTypeDef.TXPublishParam mPublishParam = new TXUGCPublishTypeDef.TXPublishParam();
            mPublishParam.signature = sign.sign;
            mPublishParam.videoPath = filePath;
            TraceLogger.getInstance().log("mnms", null, String.format("publish video %s start", filePath));
            // The status and zero progress below are set whatever ret is. A non-zero ret is logged,
            // reported as a failure and emitted as false.
            int ret = mVideoPublish.publishVideo(mPublishParam);
            item.status = UploadItem.STATUS_DOWNLOADING;
            // Zero progress also sets fileSize to 0, so listeners see 0 of 0 until the first SDK
            // progress callback.
            onProgress(item, 0, 0);
            if (ret != 0) {
                TraceLogger.getInstance().log("mnms", null, String.format("publish video %s fail %s", filePath, ret));
                // Reporting failure here removes the path, so a later failing onPublishComplete
                // for the same path dispatches nothing.
                notifyFailed(item);
            }
            e.onNext(ret == 0);
            e.onComplete();
        } catch (Exception ex) {
            // An exception reaches onError, and so notifyFailed, only while the subscriber is
            // still attached; after disposal it is dropped.
            if (!e.isDisposed()) {
                e.onError(ex);
            }
        }
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    /**
     * Listens to the events of one exercise's question only.
     */
    public void addListener(long exerciseId, long questionId, UploadListener listener) {
        // Duplicates are kept, so a listener added twice for the same pair gets each event twice;
        // cancel is the only way entries leave.
        ListenerEntry entry = new ListenerEntry();
        entry.exerciseId = exerciseId;
        entry.questionId = questionId;
        entry.listener = listener;
        entries.add(entry);
    }

    public boolean isUploading(String filePath) {
        // True from uploadWithSign until the first success or failure report, or until cancel.
        return uploading.contains(filePath);
    }

    /**
     * Stops reporting the file's publish; its entries are dropped.
     */
    public void cancel(String filePath) {
        uploading.remove(filePath);
        // Removing inside the loop is allowed because the iterator walks a snapshot. Only
        // FileListener entries with an equal path go; global listeners stay, and filePath must be
        // non-null once a FileListener entry is reached.
        for (ListenerEntry entry : entries) {
            if (entry.listener instanceof FileListener && filePath.equals(((FileListener) entry.listener).filePath())) {
                entries.remove(entry);
            }
        }
    }

    /**
     * A listener bound to one file, so that cancel can find it.
     */
    public interface FileListener extends UploadListener {
        String filePath();
    }


    private void notifyStarted(UploadItem item) {
        // The check uses item.filePath, which must equal the path passed to uploadWithSign;
        // otherwise success is never dispatched.
        if (!uploading.remove(item.filePath)) {
            return;
        }
        item.status = UploadItem.STATUS_SUCC;
        // The last reported total becomes the uploaded size: after progress 600 of 1000, success
        // sets uploadSize to 1000.
        item.uploadSize = item.fileSize;
        dispatch(item, listener -> notifySucceeded(item, listener));
    }

    private static Void notifySucceeded(UploadItem item, UploadListener listener) {
        listener.onSucceeded(item);
        return null;
    }

    private void notifyFailed(UploadItem item) {
        if (!uploading.remove(item.filePath)) {
            return;
        }
        item.status = UploadItem.STATUS_FAIL;
        // Failure resets uploadSize to 0 but keeps the last fileSize.
        item.uploadSize = 0;
        dispatch(item, listener -> notifyFailedListener(item, listener));
    }

    private static Void notifyFailedListener(UploadItem item, UploadListener listener) {
        listener.onFailed(item);
        return null;
    }


    private void onProgress(UploadItem item, long uploadSize, long totalSize) {
        // Unlike success and failure, progress is dispatched without checking the uploading set.
        item.uploadSize = uploadSize;
        item.fileSize = totalSize;
        dispatch(item, listener -> notifyProgress(item, uploadSize, totalSize, listener));
    }

    private static Void notifyProgress(UploadItem item, long uploadSize, long totalSize, UploadListener listener) {
        listener.onProgressed(item, uploadSize, totalSize);
        return null;
    }

    private void dispatch(UploadItem item, Function<UploadListener, Void> consumer) {
        // For an item with exercise 7 and question 3, entries bound to (7, 3) are called first,
        // then every global listener; one registered both ways is called twice.
        for (ListenerEntry entry : entries) {
            if (entry.exerciseId == item.exerciseId && entry.questionId == item.questionId) {
                consumer.apply(entry.listener);
            }
        }
        for (UploadListener listener : listeners) {
            consumer.apply(listener);
        }
    }

    /**
     * All three callbacks default to doing nothing, so an implementation overrides only the ones
     * it needs.
     */
    public interface UploadListener {
        default void onSucceeded(UploadItem item) {
        }

        default void onProgressed(UploadItem item, long uploadSize, long totalSize) {
        }

        default void onFailed(UploadItem item) {
        }
    }

    public static class UploadItem extends BaseData {

        /**
         * Of these statuses the uploader itself writes only DOWNLOADING, SUCC and FAIL.
         */
        public static final int STATUS_WAIT = 1; // 等待
        public static final int STATUS_PAUSE = 2; // 断点暂停
        public static final int STATUS_PAUSE_MANUAL = 3; // 手动暂停
        public static final int STATUS_DOWNLOADING = 10; // 下载中
        public static final int STATUS_SUCC = 50; // 下载完成
        public static final int STATUS_FAIL = 51; // 下载失败
        public static final int STATUS_FILE_DESTROY = 100; // 文件被物理删除

        public String filePath;
        public long exerciseId; // 练习
        public long questionId; // 题目
        public long uploadSize;
        public long fileSize; // 总大小
        public int status;
        public int index;
        public String fileId;
        public String kePrefix;

        public UploadItem() {
        }

        /**
         * status is left at 0, which matches none of the constants, until publishing starts.
         */
        public UploadItem(String kePrefix, long exerciseId, long questionId, String filePath) {
            this.kePrefix = kePrefix;
            this.exerciseId = exerciseId;
            this.questionId = questionId;
            this.filePath = filePath;
        }
    }

}
