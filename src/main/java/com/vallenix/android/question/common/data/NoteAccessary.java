/*
 * Models a note's attachments as a small type hierarchy keyed by an int type, with a Gson
 * deserializer that reads the type field and picks the concrete subclass. Type 1 yields an image
 * attachment that carries an image id. Any other value yields the unknown-type placeholder, so
 * unrecognised types still parse instead of failing.
 */
package com.vallenix.android.question.common.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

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
        public ImageAccessary() {
            setType(TYPE_IMAGE);
        }

        private String imageId;

        @Override
        public int getType() {
            // Returns the constant whatever the stored field holds, so an image attachment reports
            // type 1 even after setType is called with another value.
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
        public UnknownTypeAccessary() {
            setType(TYPE_UNKNOWN);
        }
    }

    public static class NoteAccessaryDeserializer implements JsonDeserializer<NoteAccessary> {

        @Override
        public NoteAccessary deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            return parseAccessary(json, typeOfT, context);
        }

        public NoteAccessary parseAccessary(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                // A missing type key makes get return null, and the getAsInt call then throws;
                // like every other failure in this block, it is rethrown as a JsonParseException.
                int type = jsonObject.get("type").getAsInt();
                if (type == TYPE_IMAGE) {
                    return JsonUtils.fromJson(json, ImageAccessary.class);
                }

                return JsonUtils.fromJson(json, UnknownTypeAccessary.class);
            } catch (Throwable t) {
                throw new JsonParseException(t);
            }

        }
    }

}
