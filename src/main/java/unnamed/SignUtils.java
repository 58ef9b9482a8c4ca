package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Thin pass-throughs to CryptoUtils. signWithKeyHolder fetches the key from the holder on every
 * call. A log's values are signed in key order ("k1=v1&k2=v2") with the device's key.
 */
public class SignUtils {

    /** The key of this device's logs: its device id. */
    static final SignKeyHolder DEVICE_KEY = () -> DeviceInfo.getInstance().getDeviceId().getBytes(StandardCharsets.UTF_8);

    public static String sign(Map<String, String> values) {
        StringBuilder origin = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(values).entrySet()) {
            if (origin.length() > 0) {
                origin.append('&');
            }
            origin.append(e.getKey()).append('=').append(e.getValue());
        }
        return signWithKeyHolder(origin.toString(), DEVICE_KEY);
    }


    public static String signWithKeyHolder(String origin, SignKeyHolder signKeyHolder) {
        return CryptoUtils.sign(origin, signKeyHolder.getKey());
    }

    public static String sign(String origin, byte[] hmacKey) {
        return CryptoUtils.sign(origin, hmacKey);
    }

    public static String hmac(String str, byte[] key) {
        return CryptoUtils.hmac(str, key);
    }
}
