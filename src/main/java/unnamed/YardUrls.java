package unnamed;

/** The web page of a premium class's yard (the user's garden of the course's question bank). */
public class YardUrls {

    /** The yard's home on the app's server, for the course's bank, the yard and the class. */
    public static String buildUrl(String tikuPrefix, long yardId, long primeLectureId) {
        return UrlConverter.getInstance().getUrlFunction().apply(String.format(
                "/primelecture/yard/home?tiku_prefix=%s&yard_id=%s&prime_lecture_id=%s", tikuPrefix, yardId, primeLectureId));
    }
}
