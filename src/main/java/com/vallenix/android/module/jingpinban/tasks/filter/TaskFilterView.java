/*
 * Filter bar with a finish-status toggle and a subject picker that reports both values together to
 * one listener. setData supplies the course id, the listener and the product type used in logged
 * events. onStatusClick flips the status between -1 and 5. onCourseClick opens a TaskFilterDialog
 * that is created once and then reused. Both paths call updateSelection to restyle the views
 * before notifying the listener.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.TaskSelection;

import unnamed.EventLogger;
import unnamed.ActivityUtils;

public class TaskFilterView extends LinearLayout {

    @BindView
    public TextView finishStatusView;

    @BindView
    public TextView courseView;

    @BindView
    public ImageView arrowView;

    public TaskFilterDialog filterDialog;
    public long courseId;
    public String productType;
    /**
     * -1 means no status filter, and 5 is the only other value set here. It is sent with every
     * listener call.
     */
    public int finishStatus = -1;
    public TaskSelection.Subject selectedSubject;

    public OnSubjectSelectedListener listener;

    public interface OnSubjectSelectedListener {
        void onSelected(int finishStatus, TaskSelection.Subject subject);
    }

    public TaskFilterView(Context context) {
        this(context, null);
    }

    public TaskFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.jpb_task_filter_view, this);
        ButterKnife.bind(this);
    }

    public void setData(long courseId, OnSubjectSelectedListener listener, String productType) {
        this.courseId = courseId;
        this.productType = productType;
        this.listener = listener;
    }

    public void updateSelection(int status, TaskSelection.Subject selectedSubject) {
        this.finishStatus = status;
        finishStatusView.setSelected(status == 5);
        // A subject with id -1 counts as no choice. It is stored and its name shown, but the arrow
        // and course label draw unselected.
        boolean selected = selectedSubject != null && selectedSubject.id != -1L;
        this.selectedSubject = selectedSubject;
        this.arrowView.setSelected(selected);
        this.courseView.setSelected(selected);
        if (this.selectedSubject != null) {
            this.courseView.setText(selectedSubject.name);
        }
    }

    @OnClick
    public void onCourseClick() {
        // No dialog opens until setData has given a positive course id.
        if (courseId <= 0) {
            return;
        }
        // The dialog is built once, seeded with the subject selected at that moment, and is reused
        // on later clicks.
        if (this.filterDialog == null) {
            Activity activity = ActivityUtils.getActivity(this);
            FbActivity fbActivity = null;
            if (activity instanceof FbActivity) {
                fbActivity = (FbActivity) activity;
            } else {
                // Without an FbActivity host there is no dialog manager for the dialog, so the
                // click is ignored.
                return;
            }
            this.filterDialog = new TaskFilterDialog(fbActivity, courseId, selectedSubject == null ? -1 : selectedSubject.id, subject -> {
                if (listener != null) {
                    updateSelection(finishStatus, subject);
                    listener.onSelected(finishStatus, subject);
                    // Example: picking the subject with id -1 still updates the view and listener
                    // but logs no event.
                    if (subject.id != -1) {
                        EventLogger.logEvent(60010107L, "product-type", productType);
                    }
                }
            });
        }
        if (this.filterDialog != null) {
            this.filterDialog.show();
        }
    }

    @OnClick
    public void onStatusClick() {
        // Example: a selected status view turns the status to -1, otherwise to 5. The current
        // subject is sent unchanged, and the event is logged even with no listener.
        int status = finishStatusView.isSelected() ? -1 : 5;
        updateSelection(status, selectedSubject);
        if (listener != null) {
            listener.onSelected(status, selectedSubject);
        }
        EventLogger.logEvent(60010105L, "product-type", productType);
    }
}
