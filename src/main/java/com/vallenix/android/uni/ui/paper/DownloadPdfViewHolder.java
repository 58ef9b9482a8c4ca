/*
 * Binds one downloaded-PDF row in a RecyclerView list that supports multi-selection. bind fills
 * the texts, places the check mark and content for the current mode, and wires a click that adds
 * or removes the task from a caller-owned checked set and then reports the new count.
 * setActionsVisible later animates between the two positions: the check mark slides in from the
 * left while the content shifts right by 40dp, or the reverse. The checked set is passed in by the
 * caller, so the holder and the adapter work on the same selection state.
 */
package com.vallenix.android.uni.ui.paper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Set;

import unnamed.FileSizeUtils;
import unnamed.Func;
import unnamed.PdfDownloadTask;

import unnamed.TimeFormatter;
import unnamed.DisplayUtils;

public class DownloadPdfViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View container;
    @BindView
    TextView titleView;
    @BindView
    TextView dateView;
    @BindView
    TextView sizeView;
    @BindView
    View checkView;

    public DownloadPdfViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final PdfDownloadTask pdfDownloadTask, final Set<PdfDownloadTask> checkedList, final Func<PdfDownloadTask, Boolean> canOperation, final Func<Integer, Boolean> checkState, boolean showAction, boolean isDirectDownload) {
        // While the item is being downloaded directly, the container is disabled and the date line
        // shows a fixed in-progress text instead of the date.
        container.setEnabled(!isDirectDownload);
        titleView.setText(pdfDownloadTask.pdf.name);
        sizeView.setText(FileSizeUtils.format(pdfDownloadTask.size));
        dateView.setText(isDirectDownload ? "正在下载" : TimeFormatter.formatDate(pdfDownloadTask.pdf.time));
        // Restores the check mark from the shared set because a recycled holder still shows the
        // previous item's selection.
        checkView.setSelected(checkedList.contains(pdfDownloadTask));
        // Clicking toggles the item's checked state when the item may be operated on
        itemView.setOnClickListener(view -> {
            // When canOperation rejects the task, the click is only passed to the analytics
            // helper; the selection and the count callback stay unchanged.
            if (!canOperation.apply(pdfDownloadTask)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (checkedList.contains(pdfDownloadTask)) {
                checkedList.remove(pdfDownloadTask);
                checkView.setSelected(false);
            } else {
                checkedList.add(pdfDownloadTask);
                checkView.setSelected(true);
            }
            // checkState receives the set size after the toggle, e.g. 3 after adding a task to a
            // set that held 2; its Boolean result is ignored.
            checkState.apply(checkedList.size());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Forces the content to screen width so it keeps that width while it is translated right
        // by the 40dp offset.
        if (container.getLayoutParams() != null) {
            container.getLayoutParams().width = DisplayUtils.getScreenWidth();
            container.setLayoutParams(container.getLayoutParams());
        }
        int padding = DisplayUtils.dp2px(40);

        // Sets positions without animation so a rebound row matches the current mode at once;
        // setActionsVisible compares against exactly these offsets (0 or 40dp) to decide whether
        // to animate.
        if (showAction) {
            checkView.setTranslationX(0);
            container.setTranslationX(padding);
        } else {
            checkView.setTranslationX(-padding);
            container.setTranslationX(0);
        }
    }

    public void setActionsVisible(boolean visible) {
        int padding = DisplayUtils.dp2px(40);
        if (visible) {
            // Skips the animation when the content already sits at the shown offset, so repeated
            // calls don't replay it.
            if (container.getTranslationX() != padding) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(checkView, "translationX", -padding, 0),
                        ObjectAnimator.ofFloat(container, "translationX", 0, padding));
                animatorSet.setDuration(200);
                animatorSet.start();
            }
        } else {
            // Hiding actions clears the check mark visually but leaves the task in the checked
            // set; only the click handler changes that set.
            checkView.setSelected(false);
            if (container.getTranslationX() != 0) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(checkView, "translationX", 0, -padding),
                        ObjectAnimator.ofFloat(container, "translationX", padding, 0));
                animatorSet.setDuration(200);
                animatorSet.start();
            }
        }
    }
}
