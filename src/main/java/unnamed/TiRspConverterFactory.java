/*
 * Retrofit converter factory that leaves request bodies and most responses to Gson's standard
 * converters, but builds TiRsp response types itself. For those types, the whole response body is
 * read as the type of the class's data field rather than as the response class. The result is
 * wrapped in a new instance made by its no-argument constructor, with code set to 1 and the body's
 * content length recorded. Both paths use the same Gson instance, so its registered adapters apply
 * alike.
 */
package unnamed;

import com.vallenix.android.retrofit.data.TiRsp;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TiRspConverterFactory extends Converter.Factory {
    public final Gson gson;
    public final GsonConverterFactory delegateFactory;

    public TiRspConverterFactory(Gson gson) {
        this.gson = gson;
        this.delegateFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return delegateFactory.requestBodyConverter(type, parameterAnnotations,
                methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        Class<?> cls = TypeToken.get(type).getRawType();
        // isAssignableFrom on the raw type means every subclass of TiRsp, generic or not, also
        // gets the custom converter.
        if (TiRsp.class.isAssignableFrom(cls)) {
            return new TiRspResponseConverter<>(gson, type);
        } else {
            return delegateFactory.responseBodyConverter(type, annotations, retrofit);
        }
    }

    public static class TiRspResponseConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeToken typeToken;

        public TiRspResponseConverter(Gson gson, Type type) {
            this.gson = gson;
            this.typeToken = TypeToken.get(type);
        }

        // Resolves the generic type of the "data" field, walking up the superclasses.
        public static Type resolveDataType(TypeToken typeToken) {
            Class<?> rawType = typeToken.getRawType();
            // Each step resolves the superclass against the current concrete type, so type
            // variables stay bound. Example: for a class extending a generic base with T bound to
            // List<Item>, where the base declares data as T, the first pass finds no data, the
            // second runs on Base<List<Item>> and returns List<Item>. Returns null once Object is
            // reached without a data field.
            while (rawType != Object.class) {
                Field[] fields = rawType.getDeclaredFields();
                Field field = null;
                if (CollectionUtils.isNotEmpty(fields)) {
                    for (Field f : fields) {
                        if ("data".equals(f.getName())) {
                            field = f;
                            break;
                        }
                    }
                }
                if (field != null) {
                    return $Gson$Types.resolve(typeToken.getType(), rawType, field.getGenericType());
                }

                typeToken = TypeToken.get(
                        $Gson$Types.resolve(typeToken.getType(), rawType, rawType.getGenericSuperclass()));
                rawType = typeToken.getRawType();
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T convert(ResponseBody value) throws IOException {
            TiRsp<T> rsp;
            try {
                // The response class needs a no-argument constructor, and a private one is allowed
                // through setAccessible. On failure the body is closed here, because the finally
                // below is not yet in effect.
                java.lang.reflect.Constructor<?> ctor = typeToken.getRawType().getDeclaredConstructor();
                ctor.setAccessible(true);
                rsp = (TiRsp<T>) ctor.newInstance();
            } catch (Exception e) {
                value.close();
                throw new IOException(e);
            }
            // Code is set to 1 before parsing. A parse failure throws an IOException instead of
            // returning some other code.
            rsp.setCode(1);
            try {
                Type dataType = resolveDataType(typeToken);
                // The body's top-level JSON is parsed as the data type itself, with no envelope
                // around it.
                rsp.setData((T) gson.getAdapter(
                        TypeToken.get(dataType)).read(new JsonReader(value.charStream())));
                // OkHttp reports -1 here when the length is unknown.
                rsp.setContentLength(value.contentLength());
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                value.close();
            }
            return (T) rsp;
        }
    }
}
