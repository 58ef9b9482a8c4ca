package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.interview_jams.leader_less.kao_ti.KaoTiQuestionMaterialViewHolder;
import com.vallenix.android.question.common.data.MixQuestionWrapper;

import java.util.ArrayList;
import java.util.List;

/** The question page's pager: one page a question, its material as UBB text. */
public class QuestionPagerAdapter extends RecyclerView.Adapter<KaoTiQuestionMaterialViewHolder> {
    private final List<String> questions = new ArrayList<>();

    public void setData(MixQuestionWrapper wrapper) {
        questions.clear();
        questions.addAll(wrapper.questions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KaoTiQuestionMaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KaoTiQuestionMaterialViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull KaoTiQuestionMaterialViewHolder holder, int position) {
        holder.bind(questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
