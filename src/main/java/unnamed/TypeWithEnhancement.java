package unnamed;

/**
 * Exposes an xle through d0 together with its zme origin.
 */
public interface TypeWithEnhancement {

    public xle d0();

    public zme getOrigin();
}
