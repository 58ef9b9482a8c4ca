package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.common.PrimeEvaluation;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a premium-class evaluation: its title and brief, each teacher's suggestion for a
 * subject, then each subject's progress ("finished/total") followed by its exercises. An exercise
 * opens its exercise page with request code 526 (the evaluation screen reloads when it returns).
 */
public class PrimeEvaluationAdapter extends RecyclerView.Adapter<PrimeEvaluationAdapter.RowViewHolder> {

    private final List<Object> rows = new ArrayList<>();

    public PrimeEvaluationAdapter(PrimeEvaluation evaluation) {
        fill(evaluation);
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public void updateEvaluation(PrimeEvaluation evaluation) {
        fill(evaluation);
        notifyDataSetChanged();
    }

    private void fill(PrimeEvaluation evaluation) {
        rows.clear();
        if (evaluation == null) {
            return;
        }
        rows.add(evaluation);
        if (evaluation.getEvaluationSuggests() != null) {
            rows.addAll(evaluation.getEvaluationSuggests());
        }
        if (evaluation.getSubjectEvaluations() != null) {
            for (PrimeEvaluation.SubjectEvaluation subject : evaluation.getSubjectEvaluations()) {
                rows.add(subject);
                if (subject.getEvaluationExercises() != null) {
                    rows.addAll(subject.getEvaluationExercises());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jpb_prime_evaluation_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        Object row = rows.get(position);
        holder.itemView.setOnClickListener(null);
        if (row instanceof PrimeEvaluation) {
            PrimeEvaluation evaluation = (PrimeEvaluation) row;
            holder.set(evaluation.getTitle(), evaluation.getBrief(), null);
        } else if (row instanceof PrimeEvaluation.EvaluationSuggest) {
            PrimeEvaluation.EvaluationSuggest suggest = (PrimeEvaluation.EvaluationSuggest) row;
            holder.set(suggest.getSubject() == null ? null : suggest.getSubject().getTitle(), suggest.getSuggest(),
                    suggest.getTeacher() == null ? null : suggest.getTeacher().getName());
        } else if (row instanceof PrimeEvaluation.SubjectEvaluation) {
            PrimeEvaluation.SubjectEvaluation subject = (PrimeEvaluation.SubjectEvaluation) row;
            holder.set(subject.getSubject() == null ? null : subject.getSubject().getTitle(), null,
                    String.format(Locale.CHINA, "%d/%d", subject.getFinishCount(), subject.getTotalCount()));
        } else if (row instanceof PrimeEvaluation.EvaluationExercise) {
            PrimeEvaluation.EvaluationExercise exercise = (PrimeEvaluation.EvaluationExercise) row;
            holder.set(exercise.getTitle(), exercise.getSubTitle(), exercise.isFinished() ? "已完成" : "去完成");
            holder.itemView.setOnClickListener(v -> {
                String url = String.format(Locale.CHINA, "/%s/exercise/%d", exercise.getTikuPrefix(),
                        exercise.getTikuExerciseId());
                if (v.getContext() instanceof Activity) {
                    Router.getInstance().open(v.getContext(), url, 526);
                } else {
                    Router.getInstance().open(v.getContext(), url);
                }
            });
        }
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView status;

        RowViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            status = itemView.findViewById(R.id.status);
        }

        void set(String titleText, String subtitleText, String statusText) {
            show(title, titleText);
            show(subtitle, subtitleText);
            show(status, statusText);
        }

        private static void show(TextView view, String text) {
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
