package unnamed;

import com.vallenix.android.moment.question.data.Question;

/** Logs what is done with a community question for the statistics. */
public final class QuestionLogger {
    private QuestionLogger() {
    }

    /** A tap on the question; type is where it was shown, pageId the page. */
    public static void logClick(Question question, int type, String pageId) {
        long reqId = question.getExtendInfo() != null ? question.getExtendInfo().getReqId() : -1L;
        EventLogger.trackEvent("question.click", "questionId", question.getId(), "type", type,
                "reqId", reqId, "pageId", pageId);
    }
}
