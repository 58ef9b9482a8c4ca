package unnamed;

/** Holds the key that the app signs its logs with. */
public interface SignKeyHolder {
    byte[] getKey();
}
