package unnamed;

/** Where a load stands. */
public enum LoadState {
    LOADING, SUCCESS, FAILED;

    /** The state as a number: 0 loading, 1 success, 2 failed. */
    public int getState() {
        return ordinal();
    }

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
