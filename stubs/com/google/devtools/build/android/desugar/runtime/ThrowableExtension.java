// Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime,
// not served): the decompiled code calls it where the source called Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

/** Throwable helpers the desugared code calls. */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    /** Prints {@code throwable} and its causes to standard error. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
