package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.question.data.Question;

/** What a question row does when tapped: its like button and the row itself, on the fragment's page. */
public class ItemConfig {

    /** Handles a tap on a question; true when it was taken. */
    public interface QuestionListener {
        Boolean onClick(Question question);
    }

    public final Fragment fragment;
    public final QuestionListener likeClickListener;
    public final QuestionListener questionClickListener;

    private ItemConfig(Builder builder, Fragment fragment) {
        this.fragment = fragment;
        this.likeClickListener = builder.likeClickListener;
        this.questionClickListener = builder.questionClickListener;
    }

    public static class Builder {
        private QuestionListener likeClickListener;
        private QuestionListener questionClickListener;

        public Builder likeClickListener(QuestionListener listener) {
            this.likeClickListener = listener;
            return this;
        }

        public Builder questionClickListener(QuestionListener listener) {
            this.questionClickListener = listener;
            return this;
        }

        public ItemConfig build(Fragment fragment) {
            return new ItemConfig(this, fragment);
        }
    }
}
