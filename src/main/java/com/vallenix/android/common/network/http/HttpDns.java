/*
 * Combines three resolvers into one OkHttp Dns, with a shared instance exposed statically. IPv4
 * literals are returned as they are; other names go through the HTTP resolver, then the probing
 * system resolver only if nothing was found, and finally fixed addresses from a built-in table are
 * appended. UnknownHostException from the first two stages is swallowed, so an unresolved name can
 * give an empty list instead of an exception.
 */
package com.vallenix.android.common.network.http;

import com.vallenix.android.common.util.InetAddressValidator;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Dns;

// host解析顺序: Dnspod => System(Dnspod无结果时) => LocalIp(追加)
public class HttpDns implements Dns {

    public static HttpDns instance = new HttpDns();

    private SystemDns systemDns;
    private DnspodDns dnspodDns;
    private LocalDns localDns;

    public HttpDns() {
        try {
            // If construction fails, dnspodDns stays null and lookup goes straight to the system
            // resolver.
            dnspodDns = new DnspodDns();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        systemDns = new SystemDns();
        localDns = new LocalDns();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        // IPv6 literals do not match here and go through the resolver chain.
        if (InetAddressValidator.getInstance().isValidInet4Address(hostname)) {
            inetAddressList.add(InetAddress.getByName(hostname));
        } else {
            if (dnspodDns != null) {
                try {
                    inetAddressList.addAll(dnspodDns.lookup(hostname));
                } catch (UnknownHostException e) {
                }
            }
            // Runs only when the HTTP resolver returned nothing, for example after a timeout or an
            // undecryptable reply.
            if (inetAddressList.size() == 0) {
                try {
                    inetAddressList.addAll(systemDns.lookup(hostname));
                } catch (UnknownHostException e) {
                }
            }
            // Table addresses come after resolved ones; contains uses InetAddress.equals, which
            // compares address bytes, so an IP found by both paths appears once.
            for (InetAddress address : localDns.lookup(hostname)) {
                if (!inetAddressList.contains(address)) {
                    inetAddressList.add(address);
                }
            }
        }
        return inetAddressList;
    }

    private static class LocalDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            List<InetAddress> inetAddressList = new ArrayList<>();
            // Only exact host-name keys match; any other name gives an empty list.
            if (HOST_IP_MAP.containsKey(hostname)) {
                for (String ip : HOST_IP_MAP.get(hostname)) {
                    inetAddressList.add(InetAddress.getByName(ip));
                }
            }
            return inetAddressList;
        }
    }

    /**
     * Host-to-IP table read by LocalDns; entries are IP literals, so resolving them needs no
     * network.
     */
    private static final HashMap<String, List<String>> HOST_IP_MAP = new HashMap<String, List<String>> () {
        {
            put("service.example", new ArrayList<String>() {
                {
                    add("203.0.113.1");
                    add("203.0.113.2");
                }
            });
            put("live.service.example", new ArrayList<String>() {
                {
                    add("203.0.113.3");
                }
            });
        }
    };
}
