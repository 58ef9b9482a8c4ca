package unnamed;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/** A request run on the caller's thread: execute() answers the body or throws the app's network exceptions. */
public class ApiCall<T> {

    /** Lets a Retrofit service method return ApiCall. */
    public static final CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    };

    private final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public T execute() throws RequestAbortedException, ApiException {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new RequestAbortedException(e.getMessage());
        }
        if (!response.isSuccessful()) {
            throw new HttpStatusException(response.code());
        }
        return response.body();
    }

    /** Sends the request in the background; its answer and failure are ignored. */
    public void subscribeQuietly() {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
            }
        });
    }
}
