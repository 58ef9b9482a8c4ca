package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

/**
 * The questions of an exercise's sheet, by their index in the sheet, loaded from the server in
 * batches as they are needed. A question that arrives in the background is announced with the
 * "got.question" broadcast of its index.
 */
public class ExercisePaper {
    private static final int BATCH = 20;

    private final String tiCourse;
    private final int[] ids;
    private Question[] questions;

    public ExercisePaper(String tiCourse, int[] ids) {
        this.tiCourse = tiCourse;
        this.ids = ids;
        this.questions = new Question[ids.length];
    }

    public int size() {
        return ids.length;
    }

    /** The index of the question with this id, -1 when the sheet lacks it. */
    public int indexOf(int questionId) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == questionId) {
                return i;
            }
        }
        return -1;
    }

    /** The question if it is loaded, else null. */
    public synchronized Question getQuestion(int index) {
        return index >= 0 && index < questions.length ? questions[index] : null;
    }

    /** The question, loaded on this thread with its batch when it isn't yet; call off the main thread. */
    public Question getQuestionByIndex(int index) throws Exception {
        Question question = getQuestion(index);
        if (question == null) {
            load(index);
            question = getQuestion(index);
        }
        return question;
    }

    /** Loads the question's batch in the background when it isn't loaded yet. */
    public void prepareQuestion(final int index) {
        if (getQuestion(index) != null) {
            return;
        }
        new Thread(() -> {
            try {
                load(index);
            } catch (Exception e) {
                Logger.logError(this, e);
            }
        }).start();
    }

    private void load(int index) throws Exception {
        int from = index / BATCH * BATCH;
        int to = Math.min(ids.length, from + BATCH);
        StringBuilder idList = new StringBuilder();
        for (int i = from; i < to; i++) {
            idList.append(i > from ? "," : "").append(ids[i]);
        }
        BaseRsp<List<Question>> rsp = QuestionApi.get().listQuestions(tiCourse, idList.toString()).blockingFirst();
        if (rsp.getData() == null) {
            return;
        }
        synchronized (this) {
            for (Question question : rsp.getData()) {
                int i = indexOf(question.getId());
                if (i >= 0) {
                    questions[i] = question;
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = from; i < to; i++) {
                if (getQuestion(i) != null) {
                    BroadcastSender.getInstance().send(new GotQuestionIntent(i).getWrappedIntent());
                }
            }
        });
    }

    public synchronized void save(PageBundleManager.PageBundle bundle) {
        bundle.put("questions", questions.clone());
    }

    public synchronized void restore(PageBundleManager.PageBundle bundle, Class<Question[]> clazz) {
        Question[] saved = bundle.get("questions", clazz);
        if (saved != null && saved.length == ids.length) {
            questions = saved;
        }
    }
}
