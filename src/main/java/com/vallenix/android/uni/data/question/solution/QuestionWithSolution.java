/*
 * Extends a Question with its solution, the user's answer, the source, keypoints, tags, flags,
 * solution attachments, an episode map and a writing analysis. The three-argument constructor
 * merges a Question, a SolutionPure and prefetched keypoints into one object. isCorrect and
 * isWrong compare the stored user answer against the inherited correctAnswer. Both return false
 * when there is no correct answer or no user answer, so they are not opposites.
 */
package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.WritingAnalysis;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.uni.logic.SolutionKeypointPrefetcher;

import java.util.Map;

import unnamed.QuestionTypeUtils;

public class QuestionWithSolution extends Question {

    private String solution;
    private UserAnswer userAnswer;
    private String source;
    private IdName[] keypoints;
    private IdName[] tags;
    private IdName[] flags;
    private Accessory[] solutionAccessories;

    /**
     * Marked transient, so Java serialization skips it and it comes back as 0.
     */
    private transient int exerciseId;

    private Map<Integer, Episode> episodeMap;

    private WritingAnalysis writingAnalysis;

    /**
     * Leaves every field unset, at null or 0.
     */
    public QuestionWithSolution() {
    }

    /**
     * Copies question fields from question and solution fields from solution. userAnswer,
     * episodeMap, writingAnalysis and exerciseId are not set and stay null or 0. solutionKeypoints
     * must be non-null because getIdNameList is called on it.
     */
    public QuestionWithSolution(Question question, SolutionPure solution,
                                SolutionKeypointPrefetcher.SolutionKeypoints solutionKeypoints) {
        this.setId(question.getId());
        this.setContent(question.getContent());
        this.setShortSource(question.getShortSource());
        this.setMaterial(question.getMaterial());
        this.setType(question.getType());
        this.setDifficulty(question.getDifficulty());
        this.setCreatedTime(question.getCreatedTime());
        this.setCorrectAnswer(question.getCorrectAnswer());
        this.setAccessories(question.getAccessories());
        this.setSolution(solution.getSolution());
        this.setSource(solution.getSource());
        this.setTags(solution.getTags());
        this.setFlags(solution.getFlags());
        this.setSolutionAccessories(solution.getSolutionAccessories());
        // A null keypoint list leaves keypoints null, while an empty list becomes an empty array.
        // For example, a two-item list becomes an IdName[2] in the same order.
        this.keypoints = null;
        if (solutionKeypoints.getIdNameList() != null) {
            this.keypoints = solutionKeypoints.getIdNameList().toArray(
                    new IdName[]{});
        }
    }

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
     * False when correctAnswer is null or hasAnswer rejects the user answer; otherwise the answer
     * object's own isCorrect decides.
     */
    public boolean isCorrect() {
        return correctAnswer != null && QuestionTypeUtils.hasAnswer(userAnswer)
                && userAnswer.getAnswer().isCorrect(correctAnswer);
    }

    /**
     * Same guards as isCorrect, then the answer object's isWrong decides.
     */
    public boolean isWrong() {
        return correctAnswer != null && QuestionTypeUtils.hasAnswer(userAnswer)
                && userAnswer.getAnswer().isWrong(correctAnswer);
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

    public void setSolutionAccessories(Accessory[] solutionAccessories) {
        this.solutionAccessories = solutionAccessories;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public Map<Integer, Episode> getEpisodeMap() {
        return episodeMap;
    }

    public void setEpisodeMap(Map<Integer, Episode> episodeMap) {
        this.episodeMap = episodeMap;
    }

    public WritingAnalysis getWritingAnalysis() {
        return writingAnalysis;
    }

    public void setWritingAnalysis(WritingAnalysis writingAnalysis) {
        this.writingAnalysis = writingAnalysis;
    }
}
