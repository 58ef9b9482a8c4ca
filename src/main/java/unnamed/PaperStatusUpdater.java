package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.feature.smartcheck.data.PaperExercise;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;
import com.vallenix.android.essay.feature.smartcheck.paperlist.PaperViewHolder;
import com.vallenix.android.servant.R;

/**
 * The rows of the smart-check paper list; when an exercise comes back from the exercise screen it
 * puts the exercise's new state on its paper's row.
 */
public class PaperStatusUpdater extends PagingAdapter<SmartCheckPaper, PaperViewHolder> {

    private final PaperViewHolder.PaperActionListener listener;

    public PaperStatusUpdater(Loader loader, PaperViewHolder.PaperActionListener listener) {
        super(loader);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PaperViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.essay_smart_check_paper_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PaperViewHolder) holder).bind(getItem(position), listener);
    }

    /** The paper's exercise is now {@code exerciseId}; a submitted one counts as one more finish. */
    public void updateExercise(long paperId, long exerciseId, boolean submitted) {
        for (int i = 0; i < items.size(); i++) {
            SmartCheckPaper paper = items.get(i);
            if (paper.getId() != paperId) {
                continue;
            }
            PaperExercise old = paper.getPaperExercise();
            int finished = old == null ? 0 : old.getFinishCount();
            paper.setPaperExercise(new PaperExercise(exerciseId, submitted, submitted ? finished + 1 : finished));
            notifyItemChanged(i);
        }
    }
}
