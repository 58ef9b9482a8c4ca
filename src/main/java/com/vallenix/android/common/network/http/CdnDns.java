package com.vallenix.android.common.network.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Name resolution for CDN addresses: the system resolver, with the answers of a host kept for a
 * short while so that the many requests of one screen to the same CDN host resolve once.
 */
public class CdnDns implements Dns {

    public static final CdnDns instance = new CdnDns();

    private static final long CACHE_MILLIS = 60 * 1000;

    private final java.util.Map<String, Entry> cache = new java.util.HashMap<String, Entry>();

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long now = System.currentTimeMillis();
        synchronized (cache) {
            Entry entry = cache.get(hostname);
            if (entry != null && now - entry.time < CACHE_MILLIS) {
                return new ArrayList<InetAddress>(entry.addresses);
            }
        }
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        synchronized (cache) {
            cache.put(hostname, new Entry(now, new ArrayList<InetAddress>(addresses)));
        }
        return addresses;
    }

    private static class Entry {
        final long time;
        final List<InetAddress> addresses;

        Entry(long time, List<InetAddress> addresses) {
            this.time = time;
            this.addresses = addresses;
        }
    }
}
