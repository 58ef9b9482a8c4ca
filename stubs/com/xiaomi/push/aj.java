// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named job scheduler's job base.
package com.xiaomi.push;

/** Holder of the job base class. */
public class aj {
    /** A job: {@link #a()} names it, {@link #run()} does it. */
    public abstract static class a implements Runnable {
        /** The job's id. */
        public abstract String a();
    }
}
