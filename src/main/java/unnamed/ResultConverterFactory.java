/*
 * Retrofit call-adapter factory that claims only methods returning Call. It hands the Call back
 * unchanged and reports its type argument as the response type. Returning null for other return
 * types lets Retrofit ask the next registered factory.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class ResultConverterFactory extends CallAdapter.Factory {
    public static final CallAdapter.Factory INSTANCE = new ResultConverterFactory();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = CallAdapter.Factory.getRawType(type);
        if (rawType != Call.class) {
            return null;
        }
        // Takes the upper bound of the first type argument, so Call<? extends User> yields User. A
        // raw Call is not a ParameterizedType, so the cast would throw.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                unwrap(call);
                return call;
            }

            public Call<Object> unwrap(Call<Object> call) {
                return call;
            }
        };
    }
}
