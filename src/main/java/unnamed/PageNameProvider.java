package unnamed;

/**
 * A screen or tab that names itself for page statistics.
 */
public interface PageNameProvider {
    String getPageName();
}
