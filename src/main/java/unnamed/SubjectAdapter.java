package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.course.model.Subject;
import com.vallenix.android.module.course.ui.SubjectItemView;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the subject choice: either the followed exams ({@link #setQuizzes}: a name and a
 * remove button each, the list being the screen's own) or subjects to pick ({@link #setData},
 * {@link #setSubjects}: a name each, a tap handing the subject to the click listener).
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        /** The remove button of row {@code position}; true when the screen removed it from the list. */
        boolean onRemoveItem(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Subject data);
    }

    public interface OnSubjectClickListener {
        void onSubjectClick(View view, Subject data);
    }

    private List<FavoriteQuiz> quizzes;
    private List<Subject> subjects = new ArrayList<>();
    private Listener listener;
    private OnItemClickListener onItemClickListener;
    private OnSubjectClickListener onSubjectClickListener;

    public void setQuizzes(List<FavoriteQuiz> quizzes) {
        this.quizzes = quizzes;
    }

    public void setData(List<Subject> subjects) {
        this.subjects = subjects == null ? new ArrayList<>() : subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        setData(subjects);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.onSubjectClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return quizzes != null ? quizzes.size() : subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = quizzes != null
                ? new SubjectItemView(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_candidate_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView name = view.findViewById(R.id.subject_name);
        if (quizzes != null) {
            FavoriteQuiz quiz = quizzes.get(position);
            name.setText(quiz.getQuiz() == null ? quiz.getCourseSet().getName()
                    : quiz.getCourseSet().getName() + "-" + quiz.getQuiz().getName());
            view.findViewById(R.id.delete_btn).setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && listener != null && listener.onRemoveItem(at)) {
                    notifyItemRemoved(at);
                }
            });
            return;
        }
        Subject subject = subjects.get(position);
        name.setText(subject.getName());
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, subject);
            }
            if (onSubjectClickListener != null) {
                onSubjectClickListener.onSubjectClick(v, subject);
            }
        });
    }
}
