/*
 * Builds the card for one subject of an evaluation: a part label, the subject title, a
 * finished/total count and a two-column grid of its modules. onInitView inflates the layout into
 * this view and binds the fields. setSubject then fills the texts and installs a fresh
 * ModuleAdapter over the subject's module list. The adapter styles each cell by module status and
 * passes clicks to the ModuleClickListener stored by setSubject, which decides what a click does.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EvaluationFormatter;
import com.vallenix.android.servant.R;

public class VIPLectureEvaluationModuleView extends FbLinearLayout {

    @BindView
    TextView modulePartView;
    @BindView
    TextView moduleTitleView;
    @BindView
    TextView moduleCountView;
    @BindView
    RecyclerView moduleListView;

    /**
     * Replaced on every setSubject call, and the RecyclerView is always given the instance created
     * in that call.
     */
    private ModuleAdapter adapter;
    /**
     * Read when a cell is clicked, not when it is bound, so clicks go to the listener from the
     * latest non-null setSubject call.
     */
    private ModuleClickListener listener;

    public VIPLectureEvaluationModuleView(Context context) {
        super(context);
    }

    public VIPLectureEvaluationModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPLectureEvaluationModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onInitView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInitView(context, inflater, attrs);
        inflater.inflate(R.layout.vip_lecture_evaluation_module_view, this, true);
        // Binding must come after the inflate, because the bound fields are looked up among the
        // children that the inflate has just added.
        ButterKnife.bind(this);
    }

    public void setSubject(VIPLectureEvaluation.SubjectEvaluation subjectEvaluation,
                           int modulePart, ModuleClickListener listener) {
        // A null subject returns before anything changes, including the stored listener.
        if (subjectEvaluation == null) {
            return;
        }
        this.listener = listener;
        modulePartView.setText(String.format("Path %s", modulePart));
        moduleTitleView.setText(subjectEvaluation.getTitle());
        // For example, 3 finished out of 5 total shows "3/5".
        moduleCountView.setText(String.format("%s/%s", subjectEvaluation.getFinishedCount(), subjectEvaluation.getTotalCount()));
        // Each call sets a new layout manager and adapter, so calling again with another subject
        // replaces the grid instead of adding to it.
        moduleListView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adapter = new ModuleAdapter(subjectEvaluation.getModules());
        moduleListView.setAdapter(adapter);
    }

    public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<VIPLectureEvaluation.Module> modules;

        public ModuleAdapter(List<VIPLectureEvaluation.Module> modules) {
            this.modules = modules;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_lecture_evaluation_module_item_view, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The views
            // inside a cell are found by id on each bind rather than kept in the holder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VIPLectureEvaluation.Module module = modules.get(position);
            TextView titleView = holder.itemView.findViewById(R.id.module_item_title);
            TextView rateView = holder.itemView.findViewById(R.id.module_item_rate);
            ImageView statusIconView = holder.itemView.findViewById(R.id.module_item_status_icon);

            titleView.setText(module.getTitle());

            // Only statuses 1, 5 and 10 change the styling. Locked and unlocked cells hide the
            // rate, while finished cells show it, formatted from the module's user exercise.
            switch (module.getStatus()) {
                // locked
                case 1:
                    titleView.setTextColor(Color.parseColor("#969EAA"));
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setBackgroundResource(R.drawable.vip_lecture_evaluation_module_bg_locked);
                    statusIconView.setImageResource(R.drawable.vip_lecture_evaluation_status_locked);
                    rateView.setVisibility(View.GONE);
                    break;

                // unlocked
                case 5:
                    titleView.setTextColor(Color.parseColor("#4E1905"));
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    titleView.setBackgroundResource(R.drawable.vip_lecture_evaluation_module_bg_unlock);
                    statusIconView.setImageResource(R.drawable.vip_lecture_evaluation_status_unlock);
                    rateView.setVisibility(View.GONE);
                    break;

                // finished
                case 10:
                    titleView.setTextColor(Color.parseColor("#4E1905"));
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setBackgroundResource(R.drawable.vip_lecture_evaluation_module_bg_finished);
                    statusIconView.setImageResource(R.drawable.vip_lecture_evaluation_status_circle);

                    rateView.setVisibility(View.VISIBLE);
                    rateView.setText(EvaluationFormatter.formatUserExerciseRate(module.getUserExercise()));
                    break;
            }

            // Locked cells can still be clicked here; the listener decides whether to ignore
            // status 1.
            holder.itemView.setOnClickListener(v -> onItemClicked(module, v));
        }

        private void onItemClicked(VIPLectureEvaluation.Module module, View v) {
            if (listener != null) {
                listener.onClick(module);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 whenever CollectionUtils.isEmpty reports the list as empty, and the list's
            // size otherwise.
            return CollectionUtils.isEmpty(modules) ? 0 : modules.size();
        }
    }

    /**
     * The fragment supplies this as a lambda, which receives the module that was clicked.
     */
    public interface ModuleClickListener {
        void onClick(VIPLectureEvaluation.Module module);
    }

}
