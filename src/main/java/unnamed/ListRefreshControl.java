package unnamed;

/** A list page whose pull-to-refresh its host switches on and off. */
public interface ListRefreshControl {
    void setRefreshEnabled(boolean enabled);
}
