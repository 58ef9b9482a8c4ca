package unnamed;

/**
 * Exposes an xle through d0 together with its zme origin.
 */
public interface wme {

    public xle d0();

    public zme getOrigin();
}
