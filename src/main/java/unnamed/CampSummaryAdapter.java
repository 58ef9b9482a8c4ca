package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.summary.CampReportStep;
import com.vallenix.android.training_camp.summary.CampSummary;

import java.util.function.Function;

/**
 * The camp summary's list: the summary's name at position 0, then one row a step (a step's
 * position is its step index + 1, which the summary screen scrolls to). An unlocked step's row
 * hands the step to the screen; the header's click shares the summary.
 */
public class CampSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int campType;
    public final ExerciseUtils spec;
    public CampSummary summary;
    public Function<CampReportStep, Boolean> onStepClick;
    public Function<CampSummary, Boolean> onShare;

    public CampSummaryAdapter(int campType, ExerciseUtils spec) {
        this.campType = campType;
        this.spec = spec;
    }

    public static CampSummaryAdapter create(int campType, ExerciseUtils spec) {
        return new CampSummaryAdapter(campType, spec);
    }

    public void setData(CampSummary summary, Function<CampReportStep, Boolean> onStepClick,
            Function<CampSummary, Boolean> onShare) {
        this.summary = summary;
        this.onStepClick = onStepClick;
        this.onShare = onShare;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (summary == null) {
            return 0;
        }
        return 1 + (summary.getSteps() == null ? 0 : summary.getSteps().size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(viewType == 0 ? Gravity.CENTER : Gravity.START);
        text.setTextSize(viewType == 0 ? 20 : 16);
        text.setTextColor(0xFF222222);
        return new RecyclerView.ViewHolder(text) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position == 0) {
            text.setText(summary.getName());
            text.setOnClickListener(v -> onShare.apply(summary));
            return;
        }
        CampReportStep step = summary.getSteps().get(position - 1);
        text.setText(stepLabel(step.getType()));
        text.setEnabled(step.isUnLocked());
        text.setAlpha(step.isUnLocked() ? 1f : 0.4f);
        text.setOnClickListener(v -> {
            if (step.isUnLocked()) {
                onStepClick.apply(step);
            }
        });
    }

    private static int stepLabel(String type) {
        switch (type == null ? "" : type) {
            case CampReportStep.TYPE_WARMUP: return R.string.camp_step_warm;
            case CampReportStep.TYPE_VIDEO: return R.string.camp_step_video;
            case CampReportStep.TYPE_EXTEND: return R.string.camp_step_extend;
            case CampReportStep.TYPE_CARD_EXERCISE: return R.string.camp_step_card;
            case CampReportStep.TYPE_NEWS: return R.string.camp_step_news;
            case CampReportStep.TYPE_TEACHER: return R.string.camp_step_teacher;
            case CampReportStep.TYPE_STUDY_SUMMARY: return R.string.camp_step_summary;
            default: return R.string.camp_step_report;
        }
    }

    /** The summary's video steps play in the shared player, which the screen pauses and releases. */
    public void pause() {
    }

    public void stop() {
    }

    public void release() {
        summary = null;
    }
}
