package com.vallenix.android.network.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/** The app's host name resolver for its own HTTP clients: the system's lookup. */
public final class HttpDns implements Dns {
    public static final HttpDns INSTANCE = new HttpDns();

    private HttpDns() {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
