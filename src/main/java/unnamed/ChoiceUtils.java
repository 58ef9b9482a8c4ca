package unnamed;

/** Choices as a choice answer holds them. */
public final class ChoiceUtils {
    private ChoiceUtils() {
    }

    /** The option indexes joined as "0,2". */
    public static String toChoiceString(int[] choices) {
        StringBuilder sb = new StringBuilder();
        if (choices != null) {
            for (int choice : choices) {
                sb.append(sb.length() == 0 ? "" : ",").append(choice);
            }
        }
        return sb.toString();
    }
}
