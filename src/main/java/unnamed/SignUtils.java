package unnamed;

/**
 * Thin pass-throughs to CryptoUtils. signWithKeyHolder fetches the key from the holder on every
 * call.
 */
public class SignUtils {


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
