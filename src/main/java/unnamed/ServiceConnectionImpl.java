/*
 * Android ServiceConnection for a ServiceClient. On connect it passes a Messenger wrapping the
 * binder, then false, to ServiceClient.a, sends every message in the client's a_6 list and empties
 * it. On disconnect it passes null and then false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.xiaomi.push.service.ServiceClient;

public class ServiceConnectionImpl implements ServiceConnection {

    public final ServiceClient serviceClient;

    public ServiceConnectionImpl(ServiceClient client) {
        this.serviceClient = client;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Sending and clearing happen under the client's monitor, so other code locking the same
        // client cannot touch the list mid-flush; a RemoteException on one message does not stop
        // the rest.
        synchronized (this.serviceClient) {
            ServiceClient.a(this.serviceClient, new Messenger(service));
            ServiceClient.a(this.serviceClient, false);
            // Deliver the messages queued while the service was not connected.
            for (Message message : ServiceClient.a_6(this.serviceClient)) {
                try {
                    ServiceClient.a(this.serviceClient).send(message);
                } catch (RemoteException e) {
                    com.xiaomi.channel.commonutils.logger.b.a(e);
                }
            }
            // Cleared even when some sends failed, so those messages are not retried.
            ServiceClient.a_6(this.serviceClient).clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        ServiceClient.a(this.serviceClient, null);
        ServiceClient.a(this.serviceClient, false);
    }
}
