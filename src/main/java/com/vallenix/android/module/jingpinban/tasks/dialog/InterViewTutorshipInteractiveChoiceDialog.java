/*
 * Dialog that lets the user choose whether enrollment in a task includes the interactive option,
 * then sends that choice to the server. onCreate wires two rows through updateChoiceUi so exactly
 * one is selected, starting with the interactive one. OK reads that row's selected state and
 * passes it to enroll. enroll posts an EnrollRequest for courseId and the task's id on the io
 * scheduler and delivers on the main thread. It reports the choice to callback on success and
 * dismisses the dialog from onFinish. The binding field is read in onCreate after super.onCreate,
 * so it must be set by then.
 */
package com.vallenix.android.module.jingpinban.tasks.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.databinding.JpbInterviewTutorshipInteractiveChoiceDialogBinding;
import com.vallenix.android.module.jingpinban.home.data.EnrollRequest;
import com.vallenix.android.module.jingpinban.interview.InterviewTutorshipRouter;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.blankj.utilcode.util.ColorUtils;
import unnamed.DataConsumer;
import unnamed.JingpinbanApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BaseDialog;
import io.reactivex.schedulers.Schedulers;

public class InterViewTutorshipInteractiveChoiceDialog extends BaseDialog {

    public final Task task;
    /**
     * Called only from the enroll success path with the submitted choice. Cancel never reaches it.
     */
    public final DataConsumer<Boolean> callback;
    public final long courseId;
    @ViewBinding
    public JpbInterviewTutorshipInteractiveChoiceDialogBinding binding;

    public InterViewTutorshipInteractiveChoiceDialog(@NonNull Context context,
                                                     DialogManager dialogManager,
                                                     DataConsumer<Boolean> callback,
                                                     long courseId,
                                                     Task task) {
        super(context, dialogManager, null);
        this.callback = callback;
        this.courseId = courseId;
        this.task = task;
    }

    /**
     * The same flag goes into the request payload and, on success, to callback, so both always see
     * one value.
     */
    public final void enroll(boolean isNeedInteractive) {
        JingpinbanApi.getInstance()
                .enroll(EnrollRequest.create(courseId, task.getId(), new EnrollRequest.EnrollPayload(isNeedInteractive)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<InterviewTutorshipRouter.TutorshipEpisode>() {
                    @Override
                    public void onFinish() {
                        InterViewTutorshipInteractiveChoiceDialog.this.dismiss();
                    }

                    @Override
                    public void onSuccess(@NonNull InterviewTutorshipRouter.TutorshipEpisode tutorshipEpisode) {
                        callback.accept(isNeedInteractive);
                    }
                });
    }

    /**
     * Draws the chosen row in fb_blue for both title and description. The other row gets an
     * fb_black title and a description in the fixed ARGB color 0xFF919DAE. setSelected on the two
     * rows records the choice. Example: need=false selects withoutInteractive and makes it blue,
     * and deselects withInteractive.
     */
    public final void updateChoiceUi(JpbInterviewTutorshipInteractiveChoiceDialogBinding binding, boolean need) {
        binding.withInteractiveTitle.setTextColor(ColorUtils.getColor(need ? R.color.fb_blue : R.color.fb_black));
        // The unchosen description uses a raw ARGB int rather than a resource id, so that branch
        // skips ColorUtils.getColor.
        binding.withInteractiveDesc.setTextColor(need ? ColorUtils.getColor(R.color.fb_blue) : 0xFF919DAE);
        binding.withInteractive.setSelected(need);

        binding.withoutInteractiveTitle.setTextColor(ColorUtils.getColor(need ? R.color.fb_black : R.color.fb_blue));
        binding.withoutInteractiveDesc.setTextColor(need ? 0xFF919DAE : ColorUtils.getColor(R.color.fb_blue));
        binding.withoutInteractive.setSelected(!need);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.withInteractive.setOnClickListener(it -> {
            updateChoiceUi(binding, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
        binding.withoutInteractive.setOnClickListener(it -> {
            updateChoiceUi(binding, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
        // Sets the starting state, so pressing OK without touching either row enrolls with true.
        updateChoiceUi(binding, true);

        binding.cancel.setOnClickListener(it -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
        binding.ok.setOnClickListener(it -> {
            // withInteractive's selected flag is the only place the choice lives. updateChoiceUi
            // keeps it opposite to withoutInteractive.
            enroll(binding.withInteractive.isSelected());
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
    }
}
