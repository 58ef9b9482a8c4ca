package unnamed;

/** The body of a replier's refusal of a question (QuestionApis.rejectAnswer): the reason goes in the query. */
public class RejectRequest {
}
