// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named client report manager whose
// upload job (unnamed/ClientReportUploadJob) asks how many reports wait and where to run the upload.
package com.xiaomi.clientreport.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts reports waiting for upload and runs the upload work. No reports are collected here. */
public class a {
    private final AtomicInteger waiting = new AtomicInteger();
    private final Executor executor = Executors.newSingleThreadExecutor();

    /** How many reports wait for upload. */
    public static int a(a manager) {
        return manager.waiting.get();
    }

    /** Where the upload work runs. */
    public static Executor a_5(a manager) {
        return manager.executor;
    }
}
