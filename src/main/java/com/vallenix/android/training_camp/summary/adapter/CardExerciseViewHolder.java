/*
 * Binds a training-camp report step that shows card recitation progress into a reused list holder.
 * For an unlocked step, bind makes sure the recite layout exists, wires its button to the caller's
 * callback and shows the card count at once. It then asks ReciteApi for key points to fill in the
 * remembered count. The boundStep field is shared between bind and the asynchronous callback, so a
 * response for an earlier binding is dropped.
 */
package com.vallenix.android.training_camp.summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.training_camp.summary.CampReportStep;
import com.vallenix.android.training_camp.summary.CampSummary;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoints;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet;

import java.util.Locale;

import java.util.function.Function;
import unnamed.ReciteApi;
import unnamed.ReportStepViewHolder;
import unnamed.ViewBinder;

public class CardExerciseViewHolder extends ReportStepViewHolder {
    /**
     * Step most recently passed to bind; the network callback compares it by reference to detect
     * that the holder was rebound.
     */
    private CampReportStep boundStep;
    public CardExerciseViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(
            CampSummary summary,
            CampReportStep step,
            Function<CampReportStep, Boolean> consumer) {
        super.bind(summary, step, consumer);
        boundStep = step;

        ViewGroup group = itemView.findViewById(R.id.content_container);
        // The step's item must be a CardExerciseStepItem; any other item type throws
        // ClassCastException here.
        CampReportStep.CardExerciseStepItem item = (CampReportStep.CardExerciseStepItem) step.getItem();
        // Locked steps hide the whole container and skip the layout, button and request below.
        group.setVisibility(step.isUnLocked() ? View.VISIBLE : View.GONE);
        if (!step.isUnLocked()) {
            return;
        }

        ViewBinder binder = new ViewBinder(group);
        // Holders are reused. The recite layout is inflated only if one of its views is missing,
        // so rebinding never adds a second copy, and the button is rewired on every bind.
        if (binder.findView(R.id.total_recite_points) == null) {
            View reciteContainer = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.camp_current_politics_recite_exercise, group, false);
            group.addView(reciteContainer);
        }
        bindReciteButton(group, step, consumer);

        // Set before the request so the "/count" text shows while key points load, for example
        // "/12" for an item with 12 cards.
        binder.setText(R.id.total_recite_points, String.format(Locale.CHINESE, "/%d", item.getCardCount()));

        ReciteApi.get()
                .getKeyPoints(item.getExerciseId())
                .subscribe(new ApiObserverNew<BaseRsp<ReciteKeyPoints>>() {
                    @Override
                    public void onSuccess(BaseRsp<ReciteKeyPoints> keyPointsBaseRsp) {
                        // The holder may be rebound to another step before the response arrives;
                        // writing then would put this step's counts on the other step's row.
                        if (boundStep != step) {
                            return;
                        }
                        ReciteRememberRet.RememberProcess process = keyPointsBaseRsp.getData().getReciteSubjectRememberProcess();

                        // Status 2 hides both counters and switches the title text; any other
                        // status shows the remembered count beside the total.
                        binder.setVisibility(R.id.total_recite_points, step.getStatus() == 2 ? View.GONE : View.VISIBLE);
                        binder.setVisibility(R.id.grasp_recite_points, step.getStatus() != 2 ? View.VISIBLE : View.GONE);
                        binder.setText(R.id.right_title, step.getStatus() == 2
                                ? "已完成背诵" : "已掌握");
                        binder.setText(R.id.total_recite_points, String.format(Locale.CHINESE, "/%d", item.getCardCount()));
                        binder.setText(R.id.grasp_recite_points, String.valueOf(process.getRememberCount()));
                    }
                });
    }

    /**
     * Each click hands the step captured at bind time to the consumer, and the Boolean it returns
     * is ignored.
     */
    public final void bindReciteButton(View view, CampReportStep clickItem, Function<CampReportStep, Boolean> consumer) {
        view.<TextView>findViewById(R.id.go_to_recite).setOnClickListener(v -> {
            consumer.apply(clickItem);
        });
    }
}
