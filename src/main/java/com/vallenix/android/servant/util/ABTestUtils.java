/*
 * Makes random choices from one lazily created Random, seeded with the time and shared by all
 * callers; determineABChoice yields 0 or 1.
 */
package com.vallenix.android.servant.util;

import java.util.Random;

public class ABTestUtils {

    private static Random random;

    public static int determineABChoice() {
        return determineChoice(2);
    }

    /**
     * The result lies from 0 to num minus 1; num must be positive or nextInt throws.
     */
    public static int determineChoice(int num) {
        return getRandom().nextInt(num);
    }

    private static Random getRandom() {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        return random;
    }

}
