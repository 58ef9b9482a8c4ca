package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for sending: RSA (PKCS#1 v1.5) with the login server's public key, base64
 * without line breaks. Only the server can read it back; the app keeps the encrypted form.
 */
public class PasswordEncryptor {
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD8XZLF2+5P4fC5/6f77zcaSSxMVdZHMGTwonDhuiiODunuM6DmDmEq3OmyluNZ/L1nqE8h6EuQOMnvwrkOfL4/Irc/QffUZq8QFo1UrlF6p6O9ViOlAMIF9y+9G0RBz8PZcMF/2U6UqTByytKIDeI4CpeKX22OY8LxxztgfNfckwIDAQAB";

    public static String encrypt(String password) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
