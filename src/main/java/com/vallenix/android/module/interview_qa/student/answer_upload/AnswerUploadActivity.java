/*
 * Shows the upload state of the answer videos recorded for one exercise, and moves on to the
 * correction screen once every video is uploaded. onCreate loads the tasks from the upload manager
 * and fixes their status and size from the files on disk. It then hands the list to an adapter
 * whose rows are DownloadItemView instances. A listener registered with the manager updates the
 * matching task on each success, state change, progress tick or failure, and refreshes the list on
 * the UI thread; onDestroy unregisters it. Row clicks pause or restart single uploads through the
 * same manager.
 */
package com.vallenix.android.module.interview_qa.student.answer_upload;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_qa.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import unnamed.NetworkRetryListener;
import unnamed.VideoUploadManager;
import unnamed.CollectionUtils;
import unnamed.Router;
import unnamed.UploadTask;
import unnamed.NumberFormatUtils;
import unnamed.FileSizeFormatter;
import unnamed.BaseListAdapter;
import unnamed.RetryDialogFactory;

/**
 * The route fills kePrefix and exerciseId from the path; exerciseId selects which tasks are loaded
 * and goes into the correction URL.
 */
@Route({"/{kePrefix}/mnms/student/exercise/{exerciseId}/upload"})
public class AnswerUploadActivity
        extends BaseActivity {
    @BindView
    public View listWrapper;

    @BindView
    public ListView listView;

    @BindView
    public TextView tipView;

    @PathVariable
    public String kePrefix;

    @PathVariable
    public long exerciseId;

    public UploadItemAdapter adapter;
    // Holds the tasks read in onCreate; listener callbacks and row clicks both change status and
    // byte counts on these objects, and the adapter is refreshed to show them.
    public List<UploadTask> uploadTasks;
    // Stays null when there were no tasks, because onCreate returns before creating it; onDestroy
    // checks for that.
    public VideoUploadManager.UploadListener uploadListener;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_student_answer_upload_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new UploadItemAdapter(this);

        uploadTasks = VideoUploadManager.getInstance().getRecords(exerciseId);
        // Starts true, so an empty or null list counts as all uploaded; any task not at status 50
        // after the file check flips it to false.
        boolean uploaded = true;
        if (!CollectionUtils.isEmpty(uploadTasks)) {
            for (UploadTask task : uploadTasks) {
                File file = new File(task.filePath);
                if (!file.exists()) {
                    // a missing file is marked lost unless it was already uploaded
                    if (50 != task.status) {
                        task.status = 100;
                    }
                } else {
                    task.totalSize = file.length();
                }

                if (task.status != 50) {
                    uploaded = false;
                }
            }
        }
        // With every task uploaded, the tip says the video is being processed; otherwise it asks
        // the user to keep the app, named from the app config, in the foreground during upload.
        tipView.setText(uploaded ? "视频处理中，可能需要几分钟时间，请稍等…" : String.format("答题视频上传中，请保持%sapp前台运行，否则视频上传可能中断或失败",
                                                                                new Object[]{
                                                                                        FbAppConfig.getInstance().getAppName()}));

        // No records means nothing to wait for: the list is hidden and the user is sent straight
        // to correction, returning before the listener is registered.
        if (CollectionUtils.isEmpty(uploadTasks)) {
            listWrapper.setVisibility(View.GONE);
            tipView.setText("视频处理中，可能需要几分钟时间，请稍等…");
            navigateToCorrection();
            return;
        }
        adapter.setItems(uploadTasks);

        listView.setAdapter(adapter);

        uploadListener = new VideoUploadManager.UploadListener() {
            @Override
            public void onUploadSuccess(UploadTask uploadTask) {
                // The callback's task is matched against this screen's list with findTask; a task
                // not in the list gets no row update.
                final UploadTask task = findTask(uploadTasks, uploadTask);
                if (task != null) {
                    task.status = 50;
                    // The refresh is posted with runOnUiThread so the adapter is notified on the
                    // UI thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // The check runs after the status update so the last success completes the set;
                // e.g. with tasks at 50, 50 and 10, success of the third makes all three 50 and
                // navigation follows.
                if (AnswerUploadActivity.this.allUploaded()) {
                    AnswerUploadActivity.this.navigateToCorrection();
                }
            }


            @Override
            public void onUploadStateChanged(UploadTask uploadTask) {
                UploadTask model = findTask(uploadTasks, uploadTask);
                if (model != null) {
                    model.status = uploadTask.status;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }


            @Override
            public void onUploadProgress(UploadTask uploadTask, final long completedSize, final long totalSize) {
                UploadTask model = findTask(uploadTasks, uploadTask);
                if (model != null) {
                    // Both sizes come from the manager; the row's bind turns them into a progress
                    // bar range when both are positive.
                    model.totalSize = totalSize;
                    model.uploadBytes = completedSize;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }


            @Override
            public void onUploadFailed(UploadTask uploadTask) {
                UploadTask model = findTask(uploadTasks, uploadTask);
                if (model != null) {
                    // Status 51 falls into the row's default branch, showing the retry icon, and
                    // is one of the states a click restarts.
                    model.status = 51;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        VideoUploadManager.getInstance().addListener(uploadListener);
    }

    private boolean allUploaded() {
        for (UploadTask task : uploadTasks) {
            if (task.status != 50) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadListener != null) {
            VideoUploadManager.getInstance().removeListener(uploadListener);
        }
    }

    // Opens the correction page for this exercise, e.g. kePrefix "abc" and exerciseId 42 give
    // "/abc/interview/qa/student/correction?exerciseId=42", then finishes so back does not return
    // to this screen.
    public void navigateToCorrection() {
        Router router = Router.getInstance();
        getActivity();
        router.open(this,
                  String.format("/%s/interview/qa/student/correction?exerciseId=%s", new Object[]{
                          this.kePrefix, Long.valueOf(this.exerciseId)}));

        finish();
    }

    // Feeds UploadTask items to rows built in code; createView ignores the inflater and the passed
    // view, and bindView fills the row from the item.
    public static class UploadItemAdapter
            extends BaseListAdapter<UploadTask> {
        public UploadItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
            return new DownloadItemView(
                    viewGroup.getContext());
        }

        @Override
        public void bindView(int position, View view) {
            DownloadItemView itemView = (DownloadItemView) view;

            UploadTask task = getItem(position);
            itemView.bind(task);

            // Clears any click listener on the row itself; taps act through the status icon
            // listener set in bind.
            view.setOnClickListener(null);
        }

        @Override
        public int getItemLayoutId() {
            return 0;
        }
    }

    // One list row that inflates its item layout into itself and binds the five views in the
    // constructor, so a row is ready to bind as soon as it is built.
    public static class DownloadItemView
            extends FrameLayout {
        @BindView
        public TextView titleView;
        @BindView
        public ProgressBar progressView;
        @BindView
        public ImageView statusImgView;
        @BindView
        public TextView tipView;
        @BindView
        public TextView sizeView;

        public DownloadItemView(Context context) {
            this(context, null);
        }

        public DownloadItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public DownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater.from(getContext()).inflate(R.layout.interview_qa_video_upload_item, this);
            ButterKnife.bind(this);
        }

        public void bind(final UploadTask data) {
            // index is zero-based: index 0 shows as "第1题".
            titleView.setText(String.format("第%s题", new Object[]{
                    NumberFormatUtils.formatIndex(data.index + 1)}));
            sizeView.setText(FileSizeFormatter.format(data.totalSize));

            // status: 1 waiting, 2/3 paused, 10 uploading, 50 uploaded, 100 file lost, anything else failed
            switch (data.status) {
                case 1:
                case 2:
                case 3:
                    statusImgView.setImageResource(R.drawable.interview_qa_upload_start);
                    tipView.setText(data.status == 1 ? "正在等待上传" : "已暂停，点击继续上传");
                    break;
                case 10:
                    statusImgView.setImageResource(R.drawable.interview_qa_upload_stop);
                    tipView.setText("正在上传");
                    break;
                default:
                    statusImgView.setImageResource(R.drawable.interview_qa_upload_retry);
                    tipView.setText("上传失败，重新上传");
                    break;
                case 100:
                    statusImgView.setImageResource(R.drawable.interview_qa_upload_fail);
                    tipView.setText("文件已丢失。请通过[我的老师]联系面试老师");
                    break;
                case 50:
                    statusImgView.setImageResource(R.drawable.interview_qa_upload_succ);
                    tipView.setText("上传成功");
                    break;
            }


            // While uploading, the bar counts bytes, e.g. totalSize 2000 and uploadBytes 500 give
            // max 2000 and progress 500, a quarter full; with either value zero it falls back to
            // an empty 0..100 bar.
            switch (data.status) {
                case 100:
                    progressView.setMax(100);
                    progressView.setProgress(0);
                    break;
                case 50:
                    progressView.setMax(100);
                    progressView.setProgress(100);
                    break;
                default:
                    if (data.totalSize > 0L && data.uploadBytes > 0L) {
                        progressView.setMax((int) data.totalSize);
                        progressView.setProgress((int) data.uploadBytes);
                    } else {
                        progressView.setMax(100);
                        progressView.setProgress(0);
                    }
                    break;
            }
            // A new listener is set on each bind, capturing the task passed in, so a reused row
            // acts on the task it now shows.
            statusImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An uploading task is cancelled in the manager and marked 3 locally, with
                    // icon and text updated at once rather than waiting for a list refresh.
                    if (10 == data.status) {
                        VideoUploadManager.getInstance().cancelUpload(data.exerciseId, data.questionId, data.index);
                        data.status = 3;
                        statusImgView.setImageResource(R.drawable.interview_qa_upload_start);
                        tipView.setText("已暂停，点击继续上传");
                    } else if (1 == data.status || 2 == data.status || 3 == data.status || 51 == data.status) {


                        // The network check runs only for tasks flagged onlyWifi. Otherwise
                        // the upload starts straight away.
                        if (data.onlyWifi && !NetworkUtils.isWifiConnected()) {

                            // The dialog manager is taken from the hosting activity when the
                            // context is a BaseActivity; otherwise null is passed.
                            DialogManager dlgMgr = (getContext() instanceof BaseActivity) ? ((BaseActivity) getContext()).getDialogManager() : null;

                            // The retry dialog is given a NetworkRetryListener built from this row
                            // and task; the upload is not started on this path.
                            RetryDialogFactory
                                    .create(getContext(), dlgMgr,
                                            new NetworkRetryListener(DownloadItemView.this, data)).show();
                        } else {
                            // Starting re-adds the task's record to the manager; icon and text
                            // switch to the uploading state at once, while status itself is left
                            // for the manager's callbacks to change.
                            startVideoUpload();
                            statusImgView.setImageResource(R.drawable.interview_qa_upload_stop);
                            tipView.setText("正在上传");
                        }
                    }

                    // Any other status, such as 50 or 100, skips both branches and only the click
                    // is tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                private void startVideoUpload() {
                    VideoUploadManager.getInstance()
                                      .addRecord(data.kePrefix, data.exerciseId, data.questionId, data.index, data.filePath, data.onlyWifi);
                }
            });
        }
    }

    // Linear search by equals that returns the first match or null, so a duplicate after the first
    // match is never updated.
    private UploadTask findTask(List<UploadTask> uploadingTasks, UploadTask uploadTask) {
        for (UploadTask task : uploadingTasks) {
            if (task.equals(uploadTask)) {
                return task;
            }
        }
        return null;
    }
}
