/*
 * Builds a filtered view of an exercise sheet that keeps only questions passing isQuestionValid
 * (by default, id above zero). Positions in that view map back to original sheet indexes for
 * reading and writing user answers. init walks the chapters in order, and each chapter takes the
 * next getQuestionCount entries of the id array. It fills parallel arrays of ids, original indexes
 * and optional flags, plus chapter copies whose counts cover only kept questions; chapters left
 * empty are dropped. Only getQuestionIds runs init lazily, so it or init must be called before the
 * other accessors.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.UserAnswer;

import java.util.ArrayList;
import java.util.List;

public class ExerciseWrapper {

    private Exercise exercise;
    /**
     * ids, indexes and optionals have one entry per kept question, in sheet order, and share the
     * same position.
     */
    private int[] ids;
    private int[] indexes;
    private Chapter[] chapters;
    private boolean[] optionals;

    public ExerciseWrapper(Exercise exercise) {
        this.exercise = exercise;
    }

    public void init() {
        List<Integer> newIds = new ArrayList<>();
        List<Integer> newIndexes = new ArrayList<>();
        List<Chapter> newChapters = new ArrayList<>();
        List<Boolean> newOptionals = new ArrayList<>();
        int[] qIds = exercise.getSheet().getQuestionIds();
        int index = 0;
        for (Chapter chapter : exercise.getSheet().getChapters()) {
            // Example: chapter counts 3 and 2 with ids [5,0,7,9,4]. The first chapter spans
            // indexes 0 to 2 and keeps 0 and 2; the second spans 3 to 4 and keeps both. The result
            // is ids [5,7,9,4], indexes [0,2,3,4], and chapter counts 2 and 2.
            int newIndex = index + chapter.getQuestionCount();
            int chapterQuestionCount = 0;
            for (int i = index; i < newIndex; i++) {
                // Positions beyond the id array are skipped when chapter counts add up to more
                // than the sheet holds.
                if (i >= 0 && i < qIds.length) {
                    int id = qIds[i];
                    if (isQuestionValid(id, i)) {
                        newIds.add(id);
                        newIndexes.add(i);
                        chapterQuestionCount++;
                        boolean optional = false;
                        if (!ArrayUtils.isEmpty(chapter.getOptionals())) {
                            // Chapter optionals hold original sheet indexes, so they are compared
                            // with i, not the filtered position.
                            for (int j : chapter.getOptionals()) {
                                if (j == i) {
                                    optional = true;
                                    break;
                                }
                            }
                        }
                        newOptionals.add(optional);
                    }
                }
            }
            if (chapterQuestionCount > 0) {
                Chapter newChapter = new Chapter(chapter);
                newChapter.setQuestionCount(chapterQuestionCount);
                newChapters.add(newChapter);
            }
            // Advances by the chapter's full original count, so dropped questions do not shift
            // later chapters.
            index = newIndex;
        }

        ids = CollectionUtils.toIntArray(newIds);
        indexes = CollectionUtils.toIntArray(newIndexes);
        chapters = newChapters.toArray(new Chapter[newChapters.size()]);
        optionals = CollectionUtils.toBooleanArray(newOptionals);
    }

    /**
     * Subclasses can override this to filter on the id and the original sheet index.
     */
    protected boolean isQuestionValid(int id, int index) {
        return id > 0;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public int[] getQuestionIds() {
        if (ids == null) {
            init();
        }
        return ids;
    }

    /**
     * arrayIndex is a position in the filtered view; there is no bounds check.
     */
    public int getOriginalQuestionIndex(int arrayIndex) {
        return indexes[arrayIndex];
    }

    public int getOriginalQuestionCount() {
        return exercise.getSheet().getQuestionCount();
    }

    /**
     * Answers are keyed by original sheet index, so they stay matched to the sheet however the
     * view is filtered.
     */
    public UserAnswer getUserAnswer(int arrayIndex) {
        return exercise.getUserAnswers().get(getOriginalQuestionIndex(arrayIndex));
    }

    public void setUserAnswer(int arrayIndex, UserAnswer userAnswer) {
        exercise.getUserAnswers().put(getOriginalQuestionIndex(arrayIndex), userAnswer);
    }

    public Chapter[] getChapters() {
        return chapters;
    }

    public Chapter getChapter(int position) {
        return chapters[position];
    }

    public boolean isOptional(int arrayIndex) {
        return optionals[arrayIndex];
    }
}
