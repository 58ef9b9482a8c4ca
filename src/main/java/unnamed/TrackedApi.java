package unnamed;

/** Marks an API whose answers are watched by {@link ApiResponseMonitor} (status and time). */
public interface TrackedApi {
}
