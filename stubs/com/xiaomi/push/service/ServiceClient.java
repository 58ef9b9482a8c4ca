// Stand-in for the Xiaomi push SDK (MiPush, not served): the client side of the push service
// connection, with the R8-named static accessors its connection callback (unnamed/) uses.
package com.xiaomi.push.service;

import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/** Holds the messenger to the push service and the messages queued while it is not connected. */
public class ServiceClient {
    private Messenger messenger;
    private boolean binding;
    private final List<Message> pending = new ArrayList<>();

    /** Sets the messenger to the service (null when disconnected). */
    public static void a(ServiceClient client, Messenger messenger) {
        client.messenger = messenger;
    }

    /** Sets whether a bind is under way. */
    public static void a(ServiceClient client, boolean binding) {
        client.binding = binding;
    }

    /** The messenger to the service, or null. */
    public static Messenger a(ServiceClient client) {
        return client.messenger;
    }

    /** The messages waiting for a connection. */
    public static List<Message> a_6(ServiceClient client) {
        return client.pending;
    }
}
