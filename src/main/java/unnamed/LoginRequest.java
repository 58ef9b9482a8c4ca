package unnamed;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * One password login through LoginApi.passwordLogin. The callbacks run on the main thread:
 * onStart before sending, then onSuccess with the User, or for an HTTP error status
 * onHttpStatusException (return true when handled) and otherwise onFailed.
 */
public abstract class LoginRequest {
    private final RegUtils.AccountType accountType;
    private final String account;
    private final String password;
    private Disposable disposable;

    protected LoginRequest(RegUtils.AccountType accountType, String account, String password) {
        this.accountType = accountType;
        this.account = account;
        this.password = password;
    }

    /** The form: phone or email by the account's kind, the encrypted password, a lasting session, the device. */
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put(accountType == RegUtils.AccountType.EMAIL ? "email" : "phone", account);
        params.put("password", password);
        params.put("persistent", "true");
        params.put("device", DeviceInfo.getInstance().getDeviceId());
        return params;
    }

    protected void onStart() {
    }

    protected abstract void onSuccess(Object user);

    public void onFailed(RequestException e) {
    }

    public boolean onHttpStatusException(ApiException e) {
        return false;
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void call(Activity activity) {
        onStart();
        disposable = LoginApi.create().passwordLogin(params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, this::fail);
    }

    private void deliver(BaseRsp<User> rsp) {
        if (rsp != null && rsp.isSuccess() && rsp.getData() != null) {
            onSuccess(rsp.getData());
            return;
        }
        ApiException e = new ApiException(rsp == null ? 0 : rsp.getCode(), rsp == null ? "empty answer" : rsp.getMsg());
        if (!onHttpStatusException(e)) {
            onFailed(e);
        }
    }

    private void fail(Throwable t) {
        if (t instanceof HttpException) {
            ApiException e = new ApiException(((HttpException) t).code(), t.getMessage());
            if (!onHttpStatusException(e)) {
                onFailed(e);
            }
        } else if (t instanceof IOException) {
            onFailed(new RequestException("network", t));
        } else {
            onFailed(new RequestException(String.valueOf(t.getMessage()), t));
        }
    }
}
