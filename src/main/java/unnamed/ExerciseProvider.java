package unnamed;

/**
 * What an essay exam screen answers on: the exercise (with the answers kept so far), saving one
 * question's answer and handing the exercise in.
 */
public interface ExerciseProvider {

    ExerciseHolder getExerciseData();

    /**
     * Keeps {@code answer} as the answer to the question and sends it to the server;
     * {@code syncedToServer} tells the callback whether the user asked for the save (and so is told
     * of its outcome).
     */
    void saveAnswer(int questionIndex, long questionId, String answer, int time, boolean syncedToServer,
                    SaveCallback callback);

    /** Hands the exercise in with every answer kept. */
    void submit(SubmitCallback callback);

    interface SaveCallback {
        void onSaveStart();

        void onSaveFailed(Throwable error, boolean syncedToServer);

        void onSaved(boolean syncedToServer);
    }

    /** Told how a hand-in went; {@link #onSubmitFinished()} comes last on success and on error alike. */
    interface SubmitCallback {
        void onSubmitSuccess();

        /** {@code errorCode}: the server's HTTP status, 0 when none came back. */
        void onSubmitError(int errorCode);

        void onSubmitFinished();
    }
}
