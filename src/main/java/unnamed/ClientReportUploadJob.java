/*
 * Job holding a manager whose run method creates a ClientReportUploadTask around this job and
 * hands it to the executor returned by a_5. It does this only when a(manager) returns a positive
 * value.
 */
package unnamed;

public class ClientReportUploadJob extends com.xiaomi.push.aj.a {
    public final com.xiaomi.clientreport.manager.a manager;

    public ClientReportUploadJob(com.xiaomi.clientreport.manager.a manager) {
        this.manager = manager;
    }

    @Override // com.xiaomi.push.aj.a
    public String a() {
        return "100888";
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the check returns zero or less, run does nothing and schedules no task.
        if (com.xiaomi.clientreport.manager.a.a(this.manager) > 0) {
            com.xiaomi.clientreport.manager.a.a_5(this.manager).execute(new ClientReportUploadTask(this));
        }
    }
}
