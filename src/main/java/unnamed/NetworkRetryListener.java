package unnamed;

import android.view.View;

/** Starts the row's upload anyway when the user accepts uploading without wifi. */
public class NetworkRetryListener {
    private final View itemView;
    private final UploadTask task;

    public NetworkRetryListener(View itemView, UploadTask task) {
        this.itemView = itemView;
        this.task = task;
    }

    public void onRetry() {
        VideoUploadManager.getInstance().addRecord(task.kePrefix, task.exerciseId, task.questionId, task.index,
                task.filePath, false);
        itemView.post(() -> itemView.requestLayout());
    }
}
