// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named packet serializer.
package com.xiaomi.push;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/** Turns a packet into bytes to send. */
public final class ir {
    private ir() {
    }

    /** Bytes of {@code packet}: raw bytes as they are, serializable objects serialized, else its text. */
    public static byte[] a(Object packet) {
        if (packet == null) {
            return new byte[0];
        }
        if (packet instanceof byte[]) {
            return (byte[]) packet;
        }
        if (packet instanceof Serializable) {
            try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                 ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(packet);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // falls through to the text form
            }
        }
        return String.valueOf(packet).getBytes(StandardCharsets.UTF_8);
    }
}
