package unnamed;

/**
 * A number as the text shown to the user (digits, no grouping); an absent number shows as 0.
 */
public final class NumberText {

    private NumberText() {
    }

    public static String format(Number number) {
        return number == null ? "0" : String.valueOf(number);
    }
}
