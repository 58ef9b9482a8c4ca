/*
 * Given a service binder, passes what xgd.b.a and xgd.b.b return for it to xgd.c and xgd.h on
 * owner.outer. Whatever happens, it then calls xgd.e and xgd.a with 2 and wakes every thread
 * waiting on the monitor from xgd.b.
 */
package unnamed;

import android.os.IBinder;

public class ServiceBindRunnable implements Runnable {

    public final xgd.a owner;
    public final IBinder serviceBinder;

    public ServiceBindRunnable(xgd.a owner, IBinder iBinder) {
        this.owner = owner;
        serviceBinder = iBinder;
    }

    @Override
    public void run() {
        try {
            xgd.c(owner.outer, xgd.b.a(serviceBinder));
            xgd.h(owner.outer, xgd.b.b(serviceBinder));
        } catch (Exception e) {
            // ignored; the cleanup below still releases the waiters
        } finally {
            xgd.e(owner.outer);
            xgd.a(owner.outer, 2);
            // notifyAll needs this monitor held, or it throws IllegalMonitorStateException.
            synchronized (xgd.b(owner.outer)) {
                try {
                    xgd.b(owner.outer).notifyAll();
                } catch (Exception e) {
                }
            }
        }
    }
}
