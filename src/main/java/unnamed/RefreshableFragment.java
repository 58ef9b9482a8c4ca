package unnamed;

/** A page of a screen whose pull-to-refresh the screen turns on and off (a user home's tab while its header is open). */
public interface RefreshableFragment {
    void setRefreshEnabled(boolean enabled);
}
