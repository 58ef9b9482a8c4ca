package unnamed;

/** The source of the home's extra content: the red dots it reports as seen. */
public final class ExtraSources {
    private ExtraSources() {
    }

    public static String extra() {
        return "/app/android/reddot_report";
    }
}
