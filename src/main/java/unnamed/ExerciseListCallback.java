package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.ti.exercise.history.fragment.ExerciseHistoryViewHolder;

/**
 * The rows of the exercise history: one {@link ExerciseHistoryViewHolder} per exercise, whose click
 * goes to the listener; reaching the end of the list asks the loader for more.
 */
public class ExerciseListCallback extends PagingAdapter<Exercise, ExerciseHistoryViewHolder> {

    private final ExerciseHistoryViewHolder.ItemClickListener clickListener;

    public ExerciseListCallback(Loader loader, ExerciseHistoryViewHolder.ItemClickListener clickListener) {
        super(loader);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseHistoryViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ExerciseHistoryViewHolder) holder).bind(getItem(position), clickListener);
    }
}
