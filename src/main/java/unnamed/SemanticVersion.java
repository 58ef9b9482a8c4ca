/*
 * A version number list with a strict flag, checked for compatibility against the fixed CURRENT
 * instance of 1, 6, 0.
 */
package unnamed;

import java.util.Arrays;

public final class SemanticVersion extends mee {

    public static final SemanticVersion CURRENT = new SemanticVersion(1, 6, 0);
    public final boolean strict;

    public SemanticVersion(int... numbers) {
        this(numbers, false);
    }

    public boolean isCompatible() {
        // False whenever a() is 1 and b() is 0. Otherwise strict versions defer to f(CURRENT), and
        // lenient ones need a() equal to CURRENT's and b() at most one above CURRENT's.
        return (a() != 1 || b() != 0) && (this.strict ? f(CURRENT) : a() == CURRENT.a() && b() <= CURRENT.b() + 1);
    }

    public SemanticVersion(int[] versionArray, boolean strict) {
        // Copies the array, so later changes by the caller never reach this version.
        super(Arrays.copyOf(versionArray, versionArray.length));
        this.strict = strict;
    }

    static {
        new SemanticVersion();
    }
}
