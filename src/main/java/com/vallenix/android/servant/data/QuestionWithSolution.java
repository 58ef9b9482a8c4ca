package com.vallenix.android.servant.data;

/**
 * A flat question with its solution as the solution api returns it: the explanation, the user's
 * answer in the exercise (the chosen options, comma-separated, e.g. "1,3"; empty when unanswered)
 * and whether that answer was right, and the keypoints it tests.
 */
public class QuestionWithSolution extends Question {

    private String solution;
    private String userAnswer;
    private boolean correct;
    private com.vallenix.android.business.question.data.Keypoint[] keypoints;

    public String getSolution() {
        return solution;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public com.vallenix.android.business.question.data.Keypoint[] getKeypoints() {
        return keypoints;
    }
}
