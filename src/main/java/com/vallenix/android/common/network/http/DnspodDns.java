/*
 * Resolves host names through an HTTP DNS service. The host name is DES-encrypted and hex-encoded
 * into the query URL, the request goes out over a client derived from the shared OkHttp client
 * with short timeouts and system DNS, and the hex reply is decrypted into a semicolon-separated IP
 * list followed by a comma and a TTL. I/O failures are caught and logged, so lookup returns
 * whatever addresses were added before the failure, usually none, instead of throwing.
 */
package com.vallenix.android.common.network.http;

import org.apache.commons.codec.binary.Hex;
import unnamed.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DnspodDns implements Dns {

    private static final String DNSPOD_ID = "YOUR_DNSPOD_ID";
    private static final String DNSPOD_KEY = "YOUR_DNSPOD_KEY";
    /**
     * One hour in seconds, forced as max-age on the query reply.
     */
    private static final int CACHE_TIME = 60 * 60;

    /**
     * Built once from the UTF-8 key bytes and shared by encrypt and decrypt.
     */
    private SecretKeySpec secretKey;

    public DnspodDns() throws UnsupportedEncodingException {
        try {
            secretKey = new SecretKeySpec(DNSPOD_KEY.getBytes("utf-8"), "DES");
        } catch (UnsupportedEncodingException e) {
            throw e;
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        try {
            // Forcing Dns.SYSTEM means resolving the query host never goes through a custom
            // resolver inherited from the shared client.
            OkHttpClient okHttpClient = HttpClientInstance.
                    okHttpClient()
                    .newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .dns(Dns.SYSTEM)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Rewriting Cache-Control on the network response lets a response
                            // cache, if the client has one, keep the reply for CACHE_TIME seconds
                            // whatever the server sent.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .header("Cache-Control", "max-age=" + CACHE_TIME)
                                    .build();
                        }
                    })
                    .build();

            Request request = new Request.Builder()
                    .url(dnsQueryUrl(hostname))
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            // A reply that is not valid hex or fails to decrypt becomes an empty string, so no
            // addresses are returned.
            String ipStr = decrypt(response.body().string());
            if (!StringUtils.isEmpty(ipStr)) {
                // 返回格式: ip1;ip2;...,ttl
                String[] splits = ipStr.split(",");
                // Only a reply with exactly one comma is used: "a;b,600" splits into two parts,
                // while a reply without the TTL part is ignored.
                if (splits.length == 2) {
                    try {
                        Integer.parseInt(splits[1]);
                    } catch (Exception e) {
                    }
                    String[] ips = splits[0].split(";");
                    for (String ip : ips) {
                        // An IP literal is parsed without a DNS query; other text is looked up,
                        // and a failure throws UnknownHostException, which the IOException catch
                        // absorbs, keeping the addresses added so far.
                        inetAddressList.add(InetAddress.getByName(ip));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inetAddressList;
    }

    private String dnsQueryUrl(String hostname) {
        // The hex ciphertext goes in the dn parameter; if encryption failed, dn is empty.
        return String.format("http://119.29.29.29/d?dn=%s&id=%s&ttl=1",
                encrypt(hostname),
                DNSPOD_ID);
    }


    /**
     * PKCS5 padding fills to 8-byte blocks, so a 10-byte host name becomes 16 bytes, or 32 hex
     * characters; any failure returns an empty string.
     */
    private String encrypt(String domain) {
        String hex;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(domain.getBytes("utf-8"));
            hex = Hex.encodeHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            hex = "";
        }
        return hex;
    }

    /**
     * Inverse of encrypt with the same key and mode; the plaintext is built with the platform
     * default charset, and odd-length or non-hex input or bad padding yields an empty string.
     */
    private String decrypt(String data) {
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decrypted = cipher.doFinal(Hex.decodeHex(data.toCharArray()));
            plain = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            plain = "";
        }
        return plain;
    }
}
