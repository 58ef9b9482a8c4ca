package unnamed;

/** The cells of an answer card. */
public final class CardItem {

    private CardItem() {
    }

    /**
     * A question's cell: its label and how it was answered. Status 1 shows right or wrong, 2 partly
     * right, 3 the share of the score (correctness), 4 not answered.
     */
    public static class Answer extends AnswerCardAdapter.QuestionItem {
        public final String label;
        public final boolean correct;
        public final float correctness;
        public final int status;

        public Answer(long questionId, int column, String label, boolean correct, float correctness, int status) {
            super(questionId, column);
            this.label = label;
            this.correct = correct;
            this.correctness = correctness;
            this.status = status;
        }
    }
}
