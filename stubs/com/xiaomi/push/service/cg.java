// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named holder of the running push service.
package com.xiaomi.push.service;

import android.app.Service;

/** Knows the push service of this process, if it runs. */
public final class cg {
    static volatile Service current;

    private cg() {
    }

    /** The running push service, or null. */
    public static Service a_5() {
        return current;
    }
}
