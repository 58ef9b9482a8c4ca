/*
 * Contract for objects that feed themselves into a MessageDigest, redeclaring equals and hashCode
 * and offering a UTF-8 Charset.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Digestible {
    Charset UTF8 = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
