package unnamed;

/**
 * Turns a search snippet into the UBB that the result lists show: the search service marks the
 * matched words with {@code <em>...</em>}, which become highlighted ({@code [color=#FF8700]}).
 */
public final class SnippetFormatter {

    public static final String HIGHLIGHT_COLOR = "#FF8700";

    private SnippetFormatter() {
    }

    public static String format(String snippet) {
        if (snippet == null) {
            return "";
        }
        return snippet.replace("<em>", "[color=" + HIGHLIGHT_COLOR + "]").replace("</em>", "[/color]");
    }

    /** The text in the given colour ("#RRGGBB"). */
    public static String colorize(String text, String color) {
        return "[color=" + color + "]" + (text == null ? "" : text) + "[/color]";
    }
}
