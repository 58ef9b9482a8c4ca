package unnamed;

/** Turns message kind classes into the engine's message type numbers (their TYPE constant). */
public final class TypeUtils {

    private TypeUtils() {
    }

    public static int[] of(Class<?>... kinds) {
        int[] types = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            try {
                types[i] = kinds[i].getField("TYPE").getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(kinds[i] + " names no message type", e);
            }
        }
        return types;
    }
}
