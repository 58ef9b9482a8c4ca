package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.uni.broadcast.intent.GotSolutionIntent;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The questions of a solution screen with their solutions, by pager position. They are fetched a
 * few at a time from the position the user reaches, on a background thread; each fetched question
 * is announced with a "got.solution" broadcast. What is loaded can be saved into and restored
 * from a {@link StateCache} entry.
 */
public class SolutionRequest {
    /** How many questions a prefetch asks for, from the position on. */
    private static final int WINDOW = 5;

    protected final int userId;
    protected final int courseId;
    private int[] questionIds;
    private QuestionWithSolution[] items;
    private final Set<Integer> loading = new HashSet<>();
    private int sourceType;

    public SolutionRequest(int userId, int courseId, int[] questionIds) {
        this.userId = userId;
        this.courseId = courseId;
        this.questionIds = questionIds;
        this.items = new QuestionWithSolution[questionIds.length];
    }

    public int size() {
        return questionIds.length;
    }

    public int[] getQuestionIds() {
        return questionIds;
    }

    public int getQuestionId(int position) {
        return questionIds[position];
    }

    /** Drops the question at that position; the later ones move down one. */
    public synchronized void remove(int position) {
        int[] ids = new int[questionIds.length - 1];
        QuestionWithSolution[] kept = new QuestionWithSolution[ids.length];
        for (int i = 0, j = 0; i < questionIds.length; i++) {
            if (i != position) {
                ids[j] = questionIds[i];
                kept[j++] = items[i];
            }
        }
        questionIds = ids;
        items = kept;
    }

    /** Where the user came to the solutions from. */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** The question at that position once fetched, else null. */
    public synchronized QuestionWithSolution get(int position) {
        return position >= 0 && position < items.length ? items[position] : null;
    }

    public QuestionWithSolution getQuestion(int position) {
        return get(position);
    }

    /** Fetches the questions from that position on that are neither here nor on their way. */
    public void prefetch(int position) {
        final List<Integer> positions = new ArrayList<>();
        synchronized (this) {
            for (int i = Math.max(position, 0); i < Math.min(position + WINDOW, questionIds.length); i++) {
                if (items[i] == null && loading.add(i)) {
                    positions.add(i);
                }
            }
        }
        if (positions.isEmpty()) {
            return;
        }
        new Thread(() -> load(positions), "SolutionRequest.prefetch").start();
    }

    private void load(List<Integer> positions) {
        List<QuestionWithSolution> loaded = null;
        try {
            loaded = fetch(positions);
        } catch (Exception e) {
            Logger.error(this, e);
        }
        synchronized (this) {
            loading.removeAll(positions);
            for (int i = 0; loaded != null && i < loaded.size(); i++) {
                QuestionWithSolution question = loaded.get(i);
                for (int position : positions) {
                    if (position < questionIds.length && questionIds[position] == question.getId()) {
                        items[position] = question;
                    }
                }
            }
        }
        if (loaded != null) {
            for (QuestionWithSolution question : loaded) {
                LocalBroadcastManager.getInstance(FbApplication.getInstance())
                        .sendBroadcast(new GotSolutionIntent(question.getId()).getWrappedIntent());
            }
        }
    }

    /** The questions of those positions with their solutions, read from the server. */
    protected List<QuestionWithSolution> fetch(List<Integer> positions) {
        StringBuilder ids = new StringBuilder();
        for (int position : positions) {
            ids.append(ids.length() == 0 ? "" : ",").append(questionIds[position]);
        }
        return QuestionApi.get().listQuestionsWithSolution(CourseManager.getInstance().getTiCourse(courseId),
                ids.toString()).blockingFirst().getData();
    }

    public synchronized void save(StateCache.Entry entry) {
        entry.put("solution.ids", questionIds);
        entry.put("solution.items", items);
    }

    public synchronized void restore(StateCache.Entry entry, Class<QuestionWithSolution[]> type) {
        int[] ids = entry.get("solution.ids", int[].class);
        if (ids != null) {
            questionIds = ids;
        }
        QuestionWithSolution[] saved = entry.get("solution.items", type);
        items = saved != null && saved.length == questionIds.length ? saved : new QuestionWithSolution[questionIds.length];
    }
}
