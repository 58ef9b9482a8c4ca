package com.vallenix.android.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.JsonException;

import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The JSON mapper of the older API layer and storage: objects, arrays, lists and maps to and from
 * JSON text. It uses the app's one Gson ({@link unnamed.JsonMapper}), so the adapters of the
 * polymorphic data (answers, accessories) registered there or through
 * {@link #registerDeserializer} apply to both generations.
 */
public final class JsonMapper {

    static {
        unnamed.JsonMapper.registerAdapter(Answer.class, new Answer.Adapter());
        unnamed.JsonMapper.registerAdapter(Accessory.class, new Accessory.Adapter());
        // the servant generation's answers and accessories (their own type fields)
        registerDeserializer(com.vallenix.android.servant.data.question.Answer.class,
                new com.vallenix.android.servant.data.question.Answer.Deserializer());
        registerDeserializer(com.vallenix.android.servant.data.question.Accessory.class,
                new com.vallenix.android.servant.data.question.Accessory.Deserializer());
        registerDeserializer(com.vallenix.android.servant.data.question.note.NoteAccessary.class,
                new com.vallenix.android.servant.data.question.note.NoteAccessary.Deserializer());
    }

    private JsonMapper() {
    }

    /**
     * Registers a deserializer for {@code type}; a value of it is written with all the fields of its own
     * class (as {@code BaseData.writeJson} writes it), so what the stores keep reads back whole.
     */
    public static <T> void registerDeserializer(Class<T> type, JsonDeserializer<? extends T> deserializer) {
        unnamed.JsonMapper.registerAdapter(type, deserializer);
        unnamed.JsonMapper.registerAdapter(type, (JsonSerializer<T>) (value, t, context) -> PLAIN.toJsonTree(value));
    }

    private static final Gson PLAIN = new Gson();

    public static Gson getDeserializer() {
        return unnamed.JsonMapper.getMapper();
    }

    public static Gson getSerializer() {
        return unnamed.JsonMapper.getMapper();
    }

    /** {@code json} read as {@code type}; a malformed text is a {@link JsonException}. */
    public static <T> T parseJsonObject(String json, Class<T> type) throws JsonException {
        try {
            return getDeserializer().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JsonException("cannot read " + type.getSimpleName(), e);
        }
    }

    /** A JSON tree (e.g. inside a deserializer) read as {@code type}; a mismatch is a {@link JsonException}. */
    public static <T> T parseJsonObject(JsonElement json, Class<T> type) throws JsonException {
        try {
            return getDeserializer().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JsonException("cannot read " + type.getSimpleName(), e);
        }
    }

    /** An answer's JSON object read as {@code type}; a mismatch is a {@link DecodeResponseException}. */
    public static <T> T parseJsonObject(JSONObject json, Class<T> type) throws DecodeResponseException {
        if (json == null) {
            return null;
        }
        try {
            return getDeserializer().fromJson(json.toString(), type);
        } catch (JsonParseException e) {
            throw new DecodeResponseException(e);
        }
    }

    /** {@code json} read as {@code type} (null for null text); malformed text throws Gson's exception. */
    public static <T> T readValue(String json, Class<T> type) {
        return getDeserializer().fromJson(json, type);
    }

    public static String writeValue(Object value) {
        return getSerializer().toJson(value);
    }

    public static String toJson(Object value) {
        return getSerializer().toJson(value);
    }

    public static <T> String arrayToJson(T[] array) {
        return getSerializer().toJson(array);
    }

    public static <T> String arrayToJson(T[] array, Class<T> componentType) {
        return getSerializer().toJson(array, Array.newInstance(componentType, 0).getClass());
    }

    /**
     * {@code json} read as an array: {@code type} is the array class or its element class.
     * Null for null text.
     */
    @SuppressWarnings("unchecked")
    public static <A> A jsonToArray(String json, Class<?> type) {
        Class<?> arrayType = type.isArray() ? type : Array.newInstance(type, 0).getClass();
        return (A) getDeserializer().fromJson(json, arrayType);
    }

    public static String listToJson(List<?> list, TypeToken<?> typeToken) {
        return getSerializer().toJson(list, typeToken.getType());
    }

    /** {@code json} read as the list type {@code typeToken} names; null for null text. */
    public static <L extends List<?>> L jsonToList(String json, TypeToken<L> typeToken) {
        return getDeserializer().fromJson(json, typeToken.getType());
    }

    public static String mapToJson(Map<?, ?> map, TypeToken<?> typeToken) {
        return getSerializer().toJson(map, typeToken.getType());
    }

    /** {@code json} read as the map type {@code typeToken} names; null for null text. */
    public static <M extends Map<?, ?>> M jsonToMap(String json, TypeToken<M> typeToken) {
        return getDeserializer().fromJson(json, typeToken.getType());
    }

    /** A cached value with its expiry and version, written with its full generic type. */
    public static <D> String dataWithExpirationToJson(D dataWrapper, TypeToken<D> typeToken) {
        return getSerializer().toJson(dataWrapper, typeToken.getType());
    }

    public static <D> D jsonToDataWithExpiration(String json, TypeToken<D> typeToken) {
        Type type = typeToken.getType();
        return getDeserializer().fromJson(json, type);
    }
}
