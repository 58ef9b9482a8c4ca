package unnamed;

/** A screen whose pull-to-refresh is turned on or off as its list loads. */
public interface RefreshEnableController {
    void updateRefreshEnabled(boolean isLoading);
}
