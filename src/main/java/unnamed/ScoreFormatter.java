package unnamed;

import java.text.DecimalFormat;

/** Scores as shown: at most one decimal, no trailing zero (80.0 is "80", 72.56 is "72.6"). */
public final class ScoreFormatter {

    private ScoreFormatter() {
    }

    public static String formatScore(double score) {
        return new DecimalFormat("0.#").format(score);
    }
}
