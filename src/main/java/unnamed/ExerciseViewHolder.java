package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.home.CampExercise;

import java.util.function.Consumer;

/** One exercise of a vocabulary camp: its name (or level number) and whether it is done; a tap opens it. */
public class ExerciseViewHolder extends RecyclerView.ViewHolder {
    private final Consumer<CampExercise> clickListener;
    private final TextView name;
    private final TextView status;

    public ExerciseViewHolder(ViewGroup parent, Consumer<CampExercise> clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_vocabulary_exercise_item, parent, false));
        this.clickListener = clickListener;
        this.name = itemView.findViewById(R.id.name);
        this.status = itemView.findViewById(R.id.status);
    }

    public void bind(CampExercise exercise) {
        String keypoint = exercise.getKeypointName();
        name.setText(TextUtils.isEmpty(keypoint)
                ? itemView.getContext().getString(R.string.camp_vocabulary_level, exercise.getShowIndex())
                : keypoint);
        // Status 1 counts as solved, as CampRouter.openCampExercise reads it.
        status.setText(exercise.getStatus() == 1 ? R.string.camp_vocabulary_finished : R.string.camp_vocabulary_start);
        itemView.setOnClickListener(v -> clickListener.accept(exercise));
    }
}
