package unnamed;

/** Where a load stands. */
public enum LoadState {
    LOADING, SUCCESS, FAILED;

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
