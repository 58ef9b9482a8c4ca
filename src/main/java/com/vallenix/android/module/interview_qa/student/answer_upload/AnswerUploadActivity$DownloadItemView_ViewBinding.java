/*
 * Copies the five views of one upload row out of its inflated layout into the row's public fields,
 * and clears them again on unbind. Each lookup is required, so a layout missing any of these ids
 * fails in the constructor instead of leaving a null field.
 */
package com.vallenix.android.module.interview_qa.student.answer_upload;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_qa.R;

import butterknife.internal.Utils;

public class AnswerUploadActivity$DownloadItemView_ViewBinding implements Unbinder {
    public AnswerUploadActivity.DownloadItemView target;

    @UiThread
    public AnswerUploadActivity$DownloadItemView_ViewBinding(
            AnswerUploadActivity.DownloadItemView target, View source) {
        this.target = target;

        // Lookup order has no effect; each id maps to one field, and the string names that field
        // in the error raised when the id is absent.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'titleView'",
                                         TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.download_progress,
                                            "field 'progressView'", ProgressBar.class);
        target.statusImgView = Utils.findRequiredViewAsType(source, R.id.download_status_img,
                                             "field 'statusImgView'", ImageView.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.download_tip, "field 'tipView'",
                                       TextView.class);
        target.sizeView = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'sizeView'",
                                        TextView.class);
    }

    @Override
    public void unbind() {
        AnswerUploadActivity.DownloadItemView target = this.target;
        // A second unbind throws because the first call already cleared target, so callers must
        // unbind at most once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.progressView = null;
        target.statusImgView = null;
        target.tipView = null;
        target.sizeView = null;
    }
}
