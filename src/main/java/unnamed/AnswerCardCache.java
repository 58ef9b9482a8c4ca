package unnamed;

import com.vallenix.android.module.jingpinban.yard.answercard.AnswerCard;

/** The study yard's answer card last loaded, kept for the book's question pages. */
public class AnswerCardCache {

    private static final AnswerCardCache INSTANCE = new AnswerCardCache();

    private AnswerCard answerCard;

    public static AnswerCardCache getInstance() {
        return INSTANCE;
    }

    public void save(AnswerCard answerCard) {
        this.answerCard = answerCard;
    }

    public AnswerCard get() {
        return answerCard;
    }
}
