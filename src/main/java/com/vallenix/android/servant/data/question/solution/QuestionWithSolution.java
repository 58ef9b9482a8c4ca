/*
 * Extends Question with solution text, solution accessories, labelling arrays (keypoints, tags and
 * flags), the user's answer and an optional note. isCorrect and isWrong judge the user's answer
 * against the inherited correctAnswer. Both return false when there is no correct answer or when
 * QuestionUtils.isUserAnswered says the user has not answered, so an unanswered question counts as
 * neither correct nor wrong. exerciseId is transient, so it is not filled from parsed data and
 * must be set afterwards.
 */
package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.common.data.IExerciseData;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.util.QuestionUtils;

public class QuestionWithSolution extends Question implements IExerciseData, IJsonable {

    private String source;
    private IdName[] keypoints;

    private IdName[] tags;

    private IdName[] flags;

    private String solution;

    private Accessory[] solutionAccessories;

    private UserAnswer userAnswer;

    /**
     * Being transient, Gson by default and Java serialization leave it out, so it reads 0 until
     * setExerciseId is called.
     */
    private transient int exerciseId;

    private Note note;

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * The && order matters here. The null check and the answered check run before
     * userAnswer.getAnswer() is called.
     */
    public boolean isCorrect() {
        return correctAnswer != null && QuestionUtils.isUserAnswered(userAnswer) &&
                userAnswer.getAnswer().isCorrect(correctAnswer);
    }

    /**
     * This is a separate test from the answer object, not the negation of isCorrect, so both
     * methods can return false for the same question.
     */
    public boolean isWrong() {
        return correctAnswer != null && QuestionUtils.isUserAnswered(userAnswer) &&
                userAnswer.getAnswer().isWrong(correctAnswer);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public IdName[] getKeypoints() {
        return keypoints;
    }

    public void setKeypoints(IdName[] keypoints) {
        this.keypoints = keypoints;
    }

    public IdName[] getTags() {
        return tags;
    }

    public void setTags(IdName[] tags) {
        this.tags = tags;
    }

    public IdName[] getFlags() {
        return flags;
    }

    public void setFlags(IdName[] flags) {
        this.flags = flags;
    }

    public Accessory[] getSolutionAccessories() {
        return solutionAccessories;
    }

    public void setSolutionAccessories(
            Accessory[] solutionAccessories) {
        this.solutionAccessories = solutionAccessories;
    }

    /**
     * Returns the locally set exercise id rather than anything taken from the parsed question.
     */
    @Override
    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(
            Note note) {
        this.note = note;
    }

}
