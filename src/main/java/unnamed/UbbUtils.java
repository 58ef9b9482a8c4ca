package unnamed;

/** Small rewrites of UBB text from the search service before it is shown. */
public final class UbbUtils {
    /** The colour search hits are shown in (the same as the essay search list's). */
    private static final String HIGHLIGHT_COLOR = "#FF8700";

    private UbbUtils() {
    }

    /** Gives the search service's plain [em] hit markers their highlight colour. */
    public static String toUbb(String snippet) {
        return snippet == null ? null : snippet.replace("[em]", "[em=color:" + HIGHLIGHT_COLOR + "]");
    }

    /** Puts prefix at the start of the text, inside its leading [p] paragraph when it has one. */
    public static String insertPrefix(String ubb, String prefix) {
        if (ubb == null) {
            return prefix;
        }
        return ubb.startsWith("[p]") ? "[p]" + prefix + ubb.substring(3) : prefix + ubb;
    }
}
