/*
 * Renders one training-camp report step as a RecyclerView row: the step layout is inflated once
 * per holder, then bindStep switches the row between a finished state and an unfinished state. The
 * finished state shows a more button and the exercise content, filtered by exerciseFilter. The
 * unfinished state shows the question count and an optional time limit. The more button and the
 * open-question button both pass the step to the caller's listener. The nested subclass differs
 * only in its leading icon.
 */
package unnamed;
import java.util.function.Function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.summary.CampReportStep;
import com.vallenix.android.training_camp.summary.CampSummary;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CampReportStepViewHolder extends RecyclerView.ViewHolder implements CampStepBinder {

    /**
     * Predicate passed to CampExerciseViews.bindExercise; it is used only when the exercise is
     * finished.
     */
    public final Function<CampSummary, Boolean> exerciseFilter;

    @DrawableRes
    public final int leadingIcon;

    /**
     * Uses the default leading icon; the nested subclass passes its own icon instead.
     */
    public CampReportStepViewHolder(@NonNull ViewGroup parent, Function<CampSummary, Boolean> exerciseFilter) {
        this(parent, exerciseFilter, R.drawable.camp_ultimate_leading);
    }

    public CampReportStepViewHolder(@NonNull ViewGroup parent, Function<CampSummary, Boolean> exerciseFilter, @DrawableRes int leadingIcon) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_ultimate_exercise_step, parent, false));
        this.exerciseFilter = exerciseFilter;
        this.leadingIcon = leadingIcon;
    }

    @Override
    public void bindStep(final CampSummary campSummary, final CampReportStep step, final Function<CampReportStep, Boolean> listener) {
        ViewHelper viewHolder = new ViewHelper(itemView);
        viewHolder.setImageResource(R.id.step, leadingIcon);
        viewHolder.setText(R.id.step_name, campSummary.getCampSummarySpec().getStepName());

        // INVISIBLE rather than GONE keeps the button's space in the layout while the exercise is
        // unfinished.
        viewHolder.setVisibility(R.id.more, campSummary.isExerciseFinished() ? View.VISIBLE : View.INVISIBLE);//更多按钮
        viewHolder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.apply(step);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The finished flag makes exactly one of the content container and the question group
        // visible; the fire view follows the question group.
        viewHolder.setVisibility(R.id.content_container, campSummary.isExerciseFinished() ? View.VISIBLE : View.GONE);// 容器
        viewHolder.setVisibility(R.id.question_group, campSummary.isExerciseFinished() ? View.GONE : View.VISIBLE);// 容器
        viewHolder.setVisibility(R.id.hell_fire, campSummary.isExerciseFinished() ? View.GONE : View.VISIBLE);

        viewHolder.setOnClickListener(R.id.open_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.apply(step);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView timeLimitExerciseHint = itemView.findViewById(R.id.time_limit_exercise_hint);
        TextView questionDesc = itemView.findViewById(R.id.question_desc);
        // The description shows only when the exercise is unfinished and the step is unlocked; a
        // positive sheet time also shows the time-limit hint and a minute count.
        if (campSummary.getSheetTime() > 0) {//限时演练
            if (!campSummary.isExerciseFinished() && step.isUnLocked()) {//未完成并且已解锁
                timeLimitExerciseHint.setVisibility(View.VISIBLE);//显示限时标识
                questionDesc.setVisibility(View.VISIBLE);

                // sheetTime is multiplied by 1000 before TimeFormatter.toMinutes, and the result
                // is printed as the minute count.
                long time = TimeFormatter.toMinutes(campSummary.getSheetTime() * 1000);
                SpanUtils partCountDesc = new SpanUtils();
                partCountDesc.append("题数： ");
                partCountDesc.append(String.format("%s道 ", campSummary.getQuestionCount()));
                // SpanUtils style setters act on the span appended last, so only the count text is
                // 14dp, dark and bold, not its label.
                partCountDesc.setFontSize(14, true);
                partCountDesc.setForegroundColor(0xFF3C464F);
                partCountDesc.setBold();

                partCountDesc.append(" 限时：");
                partCountDesc.append(String.format("%s分钟 ", time));
                partCountDesc.setFontSize(14, true);
                partCountDesc.setForegroundColor(0xFF3C464F);
                partCountDesc.setBold();

                questionDesc.setText(partCountDesc.create());
            } else {//已完成或未解锁
                timeLimitExerciseHint.setVisibility(View.GONE);
                questionDesc.setVisibility(View.GONE);
            }
        } else {
            timeLimitExerciseHint.setVisibility(View.GONE);
            if (!campSummary.isExerciseFinished() && step.isUnLocked()) {//未完成并且已解锁
                questionDesc.setVisibility(View.VISIBLE);

                SpanUtils partCountDesc = new SpanUtils();
                partCountDesc.append("题数： ");
                partCountDesc.append(String.format("%s道 ", campSummary.getQuestionCount()));
                partCountDesc.setFontSize(14, true);
                partCountDesc.setForegroundColor(0xFF3C464F);
                partCountDesc.setBold();

                questionDesc.setText(partCountDesc.create());
            } else {//已完成或未解锁
                questionDesc.setVisibility(View.GONE);
            }
        }

        // Filled only for finished exercises; otherwise the container stays GONE and is not
        // touched.
        final ViewGroup questionContainer = itemView.findViewById(R.id.content_container);//试卷view
        if (campSummary.isExerciseFinished()) {
            CampExerciseViews.bindExercise(campSummary,questionContainer, exerciseFilter);
        }
    }

    /**
     * Same row with a different leading icon.
     */
    public static class MnksCampReportStepViewHolder extends CampReportStepViewHolder {
        public MnksCampReportStepViewHolder(@NonNull ViewGroup parent, Function<CampSummary, Boolean> exerciseFilter) {
            super(parent, exerciseFilter, R.drawable.camp_mnks_leading);
        }
    }
}
