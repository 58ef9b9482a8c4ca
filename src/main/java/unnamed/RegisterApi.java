package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Registers an account with a mobile number, the encrypted password and the SMS verification code
 * (POST /android/users/register on the account server). The callbacks run on the main thread:
 * onSuccess with the new User (the server's session comes with it), or onFailed with the status and
 * the server's message (409 the number is taken, 401 a wrong code, 408 an expired one).
 */
public abstract class RegisterApi {

    interface Service {
        @POST("/android/users/register")
        Observable<BaseRsp<User>> register(@Query("phone") String phone, @Query("password") String password,
                                           @Query("verification") String verification);
    }

    private final String phone;
    private final String password;
    private final String verification;

    protected RegisterApi(String phone, String password, String verification) {
        this.phone = phone;
        this.password = password;
        this.verification = verification;
    }

    protected void onSuccess(Object user) {
    }

    public void onFailed(int code, String message) {
    }

    public void call(Activity activity) {
        RetrofitFactory.getInstance().create(LoginApi.getHost(), Service.class)
                .register(phone, password, verification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp != null && rsp.isSuccess() && rsp.getData() != null) {
                        onSuccess(rsp.getData());
                    } else {
                        onFailed(rsp == null ? 0 : rsp.getCode(), rsp == null ? "" : rsp.getMsg());
                    }
                }, e -> {
                    if (e instanceof HttpException) {
                        onFailed(((HttpException) e).code(), messageOf((HttpException) e));
                    } else {
                        onFailed(0, String.valueOf(e.getMessage()));
                    }
                });
    }

    /** The server's message in the error body ({"msg": ...}), else the HTTP status line. */
    private static String messageOf(HttpException e) {
        try {
            String body = e.response() == null || e.response().errorBody() == null ? null : e.response().errorBody().string();
            BaseRsp<?> rsp = body == null ? null : new Gson().fromJson(body, BaseRsp.class);
            if (rsp != null && rsp.getMsg() != null) {
                return rsp.getMsg();
            }
        } catch (Exception ignored) {
            // not the server's JSON: the status line below
        }
        return e.message();
    }
}
