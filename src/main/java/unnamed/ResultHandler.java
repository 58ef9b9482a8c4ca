package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallenix.android.essay.feature.question.list.EssayQuestion;
import com.vallenix.android.essay.feature.question.list.QuestionViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the essay question list and what comes back from an exercise: makes and binds the
 * question rows (keeping which titles are expanded), hands a tapped question to the screen's
 * callback, and when an exercise on a question returns, marks the question with the exercise and
 * its state (submitted = done) at once, then loads the question's page again through the loader
 * for the server's figures (how many users finished it).
 */
public class ResultHandler implements ListAdapter.Binder<EssayQuestion, QuestionViewHolder>,
        QuestionViewHolder.ItemListener {

    private final Pagination.Loader<Integer, EssayQuestion> loader;
    private final ValueCallback<EssayQuestion, ?> onQuestionClick;
    private final Set<Long> expanded = new HashSet<>();
    private ListAdapter<EssayQuestion, ?, QuestionViewHolder> adapter;

    public ResultHandler(Pagination.Loader<Integer, EssayQuestion> loader, ValueCallback<EssayQuestion, ?> onQuestionClick) {
        this.loader = loader;
        this.onQuestionClick = onQuestionClick;
    }

    @Override
    public void onAttached(ListAdapter<EssayQuestion, ?, QuestionViewHolder> adapter) {
        this.adapter = adapter;
    }

    @Override
    public QuestionViewHolder createViewHolder(ViewGroup parent) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.essay_question_list_item, parent, false), this);
    }

    @Override
    public void bindViewHolder(QuestionViewHolder holder, EssayQuestion item, int position) {
        holder.bind(item, expanded.contains(item.getQuestionId()));
    }

    @Override
    public void onQuestionClick(EssayQuestion item) {
        onQuestionClick.apply(item);
    }

    @Override
    public void onQuestionExpandChange(EssayQuestion item, boolean isExpand) {
        if (isExpand) {
            expanded.add(item.getQuestionId());
        } else {
            expanded.remove(item.getQuestionId());
        }
    }

    /** An exercise on the question came back: submitted (done) or saved unfinished. */
    public void onExerciseResult(long questionId, long exerciseId, boolean submitted) {
        if (adapter == null) {
            return;
        }
        List<EssayQuestion> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            EssayQuestion question = items.get(i);
            if (question.getQuestionId() != questionId) {
                continue;
            }
            question.setExerciseId(exerciseId);
            question.setStatus(submitted ? 1 : 0);
            adapter.notifyItemChanged(question);
            reloadPage(i / adapter.getPageSize(), questionId);
            return;
        }
    }

    private void reloadPage(int page, long questionId) {
        loader.load(page, adapter.getPageSize(), new PageCallback<EssayQuestion>() {
            @Override
            public void onLoaded(List<EssayQuestion> fresh) {
                if (fresh == null) {
                    return;
                }
                for (EssayQuestion f : fresh) {
                    if (f.getQuestionId() != questionId) {
                        continue;
                    }
                    for (EssayQuestion shown : adapter.getItems()) {
                        if (shown.getQuestionId() == questionId) {
                            shown.updateFrom(f);
                            adapter.notifyItemChanged(shown);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // The row keeps the state set from the exercise's answer.
            }
        });
    }
}
