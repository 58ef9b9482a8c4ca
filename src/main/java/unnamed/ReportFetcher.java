package unnamed;

import java.util.concurrent.Callable;

/**
 * Fetches a report (or what a page loads beside its exercise) of the given type; the source is where
 * the exercise came from. It blocks: call it off the main thread.
 */
public class ReportFetcher<T> {

    private final Class<T> type;
    private final Callable<?> fetch;

    public ReportFetcher(Class<T> type, Callable<?> fetch) {
        this.type = type;
        this.fetch = fetch;
    }

    public T get(ExerciseSource source) {
        try {
            return type.cast(fetch.call());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
