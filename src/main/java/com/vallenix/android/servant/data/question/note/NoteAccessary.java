/*
 * Models an attachment on a note that carries an integer type code, with one subclass for images
 * and one for any other code. The Gson deserializer reads the "type" field and then passes the
 * whole element to JsonMapper.parseJsonObject with the subclass it chose. Any failure, including a
 * missing "type" field, is rethrown as a JsonParseException.
 */
package com.vallenix.android.servant.data.question.note;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.JsonMapper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NoteAccessary extends BaseData {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class ImageAccessary extends NoteAccessary {

        private String imageId;

        {
            // The instance initializer gives a newly built object the image code in its stored
            // field before parsing fills any other fields.
            setType(TYPE_IMAGE);
        }

        @Override
        public int getType() {
            // Returns the constant rather than the stored field, so the reported code stays 1 even
            // if setType later stores another value.
            return TYPE_IMAGE;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }

    public static final class UnknownTypeAccessary extends NoteAccessary {
        {
            setType(TYPE_UNKNOWN);
        }
    }

    public static class Deserializer implements JsonDeserializer<NoteAccessary> {

        @Override
        public NoteAccessary deserialize(JsonElement json, Type t, JsonDeserializationContext context) throws JsonParseException {
            try {
                int type = json.getAsJsonObject().get("type").getAsInt();
                switch (type) {
                    case TYPE_IMAGE:
                        return JsonMapper.parseJsonObject(json, ImageAccessary.class);
                    default:
                        // Every code other than 1, including 0, falls through to
                        // UnknownTypeAccessary, so an unknown attachment still parses instead of
                        // failing.
                        return JsonMapper.parseJsonObject(json, UnknownTypeAccessary.class);
                }
            } catch (Throwable e) {
                // Catching Throwable also turns a NullPointerException from a missing "type" key
                // into a JsonParseException for Gson.
                throw new JsonParseException(e);
            }
        }
    }
}
