/*
 * Holds one flag, read by canDoItAgain and written by setDoItAgain; false until set.
 */
package com.vallenix.android.servant.config;

public class ExerciseConfig {
    private boolean doItAgain;

    public boolean canDoItAgain() {
        return doItAgain;
    }

    public void setDoItAgain(boolean doItAgain) {
        this.doItAgain = doItAgain;
    }
}
