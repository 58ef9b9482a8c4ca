/*
 * Builds a filtered view of an exercise's question sheet. It drops question ids that fail
 * isQuestionValid, which by default rejects ids not above zero. For each kept question it records
 * the original sheet position and whether its chapter marks it optional, and it makes chapter
 * copies whose counts cover only kept questions. Callers address questions by their place in this
 * filtered list, and the wrapper maps that back to the sheet position to read or store user
 * answers. init fills all four arrays at once; getQuestionIds runs it lazily, but the other
 * accessors read the arrays directly, so one of the two must run first.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;

import java.util.ArrayList;
import java.util.List;

public class ExerciseWrapper {
    private Exercise exercise;
    private int[] ids;
    private int[] indexes;
    private Chapter[] chapters;
    private boolean[] optionals;

    public ExerciseWrapper(Exercise exercise) {
        this.exercise = exercise;
    }

    public void init() {
        List<Integer> idList = new ArrayList<Integer>();
        List<Integer> indexList = new ArrayList<Integer>();
        List<Chapter> chapterList = new ArrayList<Chapter>();
        List<Boolean> optionalList = new ArrayList<Boolean>();
        int[] questionIds = exercise.getSheet().getQuestionIds();
        int preValidIndex = 0;
        Chapter[] sheetChapters = exercise.getSheet().getChapters();
        if (sheetChapters == null) {
            // A sheet without chapters is one chapter of all its questions.
            Chapter all = new Chapter();
            all.name = exercise.getSheet().getName();
            all.questionCount = questionIds.length;
            sheetChapters = new Chapter[]{all};
        }
        for (Chapter chapter : sheetChapters) {
            // Each chapter covers a contiguous run of sheet positions. With chapter counts 3 and 2
            // and ids [5,0,7,8,9], the first chapter covers positions 0 to 2 and keeps 5 and 7.
            // The second covers 3 to 4 and keeps 8 and 9, giving ids [5,7,8,9] and indexes
            // [0,2,3,4].
            int currValidIndex = preValidIndex + chapter.getQuestionCount();
            int validCount = 0;
            for (int i = preValidIndex; i < currValidIndex; i++) {
                // When chapter counts run past the id list, the positions beyond it are skipped
                // rather than failing.
                if (i < 0 || i >= questionIds.length) {
                    continue;
                }
                int id = questionIds[i];
                if (!isQuestionValid(id, i)) {
                    continue;
                }

                idList.add(id);
                indexList.add(i);
                validCount++;

                boolean isOptional = false;
                if (!ArrayUtils.isEmpty(chapter.getOptionals())) {
                    for (int oid : chapter.getOptionals()) {
                        // Optionals hold sheet positions, not ids, so they are compared with i.
                        if (oid == i) {
                            isOptional = true;
                            break;
                        }
                    }
                }
                optionalList.add(isOptional);
            }
            // Chapters left with no valid question are dropped, so there can be fewer chapters
            // here than on the sheet.
            if (validCount > 0) {
                Chapter newChapter = new Chapter(chapter);
                newChapter.setQuestionCount(validCount);
                chapterList.add(newChapter);
            }
            // The next chapter starts after this chapter's full original count, whether or not its
            // questions were valid.
            preValidIndex = currValidIndex;
        }
        ids = CollectionUtils.toIntArray(idList);
        indexes = CollectionUtils.toIntArray(indexList);
        chapters = chapterList.toArray(new Chapter[chapterList.size()]);
        optionals = CollectionUtils.toBooleanArray(optionalList);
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

    public int getOriginalQuestionIndex(int index) {
        return indexes[index];
    }

    public int getOriginalQuestionCount() {
        // Counts every sheet question, including dropped ones, so it can be larger than
        // getQuestionIds().length.
        return exercise.getSheet().getQuestionCount();
    }

    public UserAnswer getUserAnswer(int index) {
        // Answers are keyed by the original sheet position widened to long, not by the filtered
        // index.
        return exercise.getUserAnswers().get((long) getOriginalQuestionIndex(index));
    }

    public void setUserAnswer(int index, UserAnswer answer) {
        exercise.getUserAnswers().put((long) getOriginalQuestionIndex(index), answer);
    }

    public Chapter[] getChapters() {
        return chapters;
    }

    public Chapter getChapter(int index) {
        return chapters[index];
    }

    public boolean isOptional(int index) {
        return optionals[index];
    }

    /**
     * Being protected, this can be overridden by a subclass to filter on the sheet position as
     * well.
     */
    protected boolean isQuestionValid(int id, int index) {
        return id > 0;
    }

    /** The kind of solutions the exercise shows: its sheet's type. */
    public int getSolutionType() {
        return exercise.getSheet().getType();
    }

    /** A question whose solution the user may not see yet: all of them until the exercise is handed in. */
    public boolean isLocked(int index) {
        return !unnamed.ExerciseStatusUtils.canAccessSolution(exercise);
    }
}
