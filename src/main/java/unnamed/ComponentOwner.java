package unnamed;

/** What a view component lives in: the component shows what it loaded only while its owner is active. */
public interface ComponentOwner {
    boolean isActive();
}
