package com.vallenix.truman.util;

import java.text.DecimalFormat;

/** Numbers as the report and mock-exam screens show them. */
public class UiUtils {

    /** A percentage with at most one decimal: 85.3 gives "85.3", 85.0 gives "85". */
    public static String formatDefeatRank(double percent) {
        return new DecimalFormat("0.#").format(percent);
    }

    /** A mock-exam score with at most one decimal: 72.56 gives "72.6", 80.0 gives "80". */
    public static String formatMkdsScore(double score) {
        return new DecimalFormat("0.#").format(score);
    }
}
