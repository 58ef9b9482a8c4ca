package unnamed;

/**
 * The register request of the two-screen registration: {@link RegisterApi} with its failure handed on
 * as an {@link ApiException}, shown as a toast unless the caller handles it.
 */
public abstract class RegisterCall extends RegisterApi {

    protected RegisterCall(String phone, String password, String verification) {
        super(phone, password, verification);
    }

    @Override
    public final void onFailed(int code, String message) {
        onFailed(new ApiException(code, message));
    }

    protected void onFailed(ApiException error) {
        ToastUtils.show(error.getMessage());
    }
}
