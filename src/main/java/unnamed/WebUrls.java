package unnamed;

/** Web pages of the app's host that the sale screens open in the in-app browser. */
public final class WebUrls {

    /** The question-and-answer page of a course's camps; the argument is the course prefix. */
    public static final String FAQ_URL_FORMAT = ApiHost.getBaseUrl() + "/depot/vallenix-qa-center/index.html?type=camp&course=%s";

    private WebUrls() {
    }
}
