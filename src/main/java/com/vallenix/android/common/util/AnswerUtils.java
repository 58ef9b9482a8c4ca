package com.vallenix.android.common.util;

/**
 * Choice answers as the app stores them: option indexes joined by commas ("0,2"); shown as
 * letters (A for 0).
 */
public class AnswerUtils {

    public static String toPresentation(int option) {
        return String.valueOf((char) ('A' + option));
    }

    /** "0,2" with separator "" gives "AC". */
    public static String toPresentation(String choice, String separator) {
        int[] options = toInt(choice);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < options.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPresentation(options[i]));
        }
        return sb.toString();
    }

    /** Blank or null gives an empty array. */
    public static int[] toInt(String choice) {
        if (choice == null || choice.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = choice.split(",");
        int[] options = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            options[i] = Integer.parseInt(parts[i].trim());
        }
        return options;
    }

    public static String toString(int[] options) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; options != null && i < options.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(options[i]);
        }
        return sb.toString();
    }

    /** The chosen options in ascending order, each once: {3, 1, 3} becomes {1, 3}. */
    public static int[] normalize(int[] options) {
        java.util.TreeSet<Integer> set = new java.util.TreeSet<Integer>();
        for (int option : options) {
            set.add(option);
        }
        int[] ret = new int[set.size()];
        int i = 0;
        for (int option : set) {
            ret[i++] = option;
        }
        return ret;
    }
}
