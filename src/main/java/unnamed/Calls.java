package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.HttpException;

/** Runs a blocking request and sorts its failure: no connection, or an error answer of the server. */
final class Calls {

    private Calls() {
    }

    static <T> T blocking(Callable<T> request) throws NetworkException, ApiException {
        try {
            return request.call();
        } catch (HttpException e) {
            throw new ApiException(e.code(), e.message());
        } catch (Exception e) {
            Throwable cause = e instanceof IOException || e.getCause() == null ? e : e.getCause();
            if (cause instanceof IOException) {
                throw new NetworkException(cause);
            }
            throw new ApiException(0, String.valueOf(cause.getMessage()));
        }
    }
}
