package unnamed;

import retrofit2.Response;

/** The outcome of a call whose answer is its HTTP status: its code and, on success, its body. */
public class ApiResult<T> {

    private final int code;
    private final T data;

    public ApiResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> ApiResult<T> of(Response<T> response) {
        return new ApiResult<>(response.code(), response.isSuccessful() ? response.body() : null);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
