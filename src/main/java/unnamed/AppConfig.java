package unnamed;

/** The app's settings that its screens read: the server host and the report page's advert position. */
public final class AppConfig {

    /** The report page's place among the advert positions (the first). */
    private static final int REPORT_ADVERT_POSITION = 0;
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The server's address, e.g. "https://quizhost.example". */
    public static String getHost() {
        return ApiHost.getBaseUrl();
    }

    public int getAdvertKey() {
        return REPORT_ADVERT_POSITION;
    }
}
