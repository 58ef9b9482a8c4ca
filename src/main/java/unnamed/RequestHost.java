package unnamed;

/**
 * What a request runs for; a request run for no host (null) is sent and its answer dropped.
 */
public interface RequestHost {
}
