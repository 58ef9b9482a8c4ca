package unnamed;

/**
 * Exposes an xle through getEnhancement together with its zme origin.
 */
public interface TypeWithEnhancement {

    public xle getEnhancement();

    public zme getOrigin();
}
