package unnamed;

public final class InstanceHolder {

    /**
     * Public and non-final, so any code may replace it. Null until assigned.
     */
    public static zqe instance;
    /**
     * Return the instance, may be {@code null}.
     */
    public final static zqe getInstance() {
        return instance;
    }
}
