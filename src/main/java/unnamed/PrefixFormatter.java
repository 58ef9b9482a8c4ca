package unnamed;

/** Text with a prefix before it. */
public class PrefixFormatter {
    public static String prepend(String text, String prefix) {
        return (prefix == null ? "" : prefix) + (text == null ? "" : text);
    }
}
