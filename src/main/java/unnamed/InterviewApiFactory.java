package unnamed;

/** Makes the mock interview's {@link InterviewApi} on the app's server. */
public final class InterviewApiFactory {
    static final String BASE_PATH = "/android/interview_jams/";

    private InterviewApiFactory() {
    }

    public static InterviewApi create() {
        return RetrofitFactory.getInstance().create(ApiHost.buildUrl(BASE_PATH), InterviewApi.class);
    }
}
