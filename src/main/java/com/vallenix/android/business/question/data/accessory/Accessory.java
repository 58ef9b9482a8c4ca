package com.vallenix.android.business.question.data.accessory;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra content attached to a question or solution (options, labelled texts, translations, law
 * texts, media, sketches, ...). The JSON carries a {@code type} code; {@link Adapter} reads each
 * into its class.
 */
public abstract class Accessory extends BaseData {

    public static final int UNKNOWN_TYPE = 0;
    public static final int OPTION_TYPE = 101;
    public static final int RICH_OPTION_TYPE = 102;
    public static final int SKETCH_TYPE = 115;
    public static final int TRANSLATION_TYPE = 151;
    public static final int LABEL_CONTENT_TYPE = LabelContentAccessory.TYPE;
    public static final int LAW_TYPE = 183;
    public static final int MEDIA_TYPE = 184;
    public static final int AUDIO_TYPE = 185;
    /** Codes of the writing and link-up kinds (this build's wire codes; the server stand-in uses the same). */
    public static final int WRITING_TYPE = 186;
    public static final int LINK_UP_TYPE = 187;

    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** An accessory of a kind this version does not know. */
    public static final class UnknownTypeAccessory extends Accessory {
        public UnknownTypeAccessory() {
            type = UNKNOWN_TYPE;
        }
    }

    /**
     * Reads an accessory into the class its {@code type} names (registered with the app's JSON
     * mapper for {@link Accessory}); an unknown type gives {@link UnknownTypeAccessory}.
     */
    public static class Adapter implements JsonDeserializer<Accessory>, JsonSerializer<Accessory> {

        private static final String PACKAGE = "com.vallenix.android.business.question.data.accessory.";
        private static final Map<Integer, String> CLASS_NAMES = new HashMap<>();

        static {
            CLASS_NAMES.put(OPTION_TYPE, PACKAGE + "OptionAccessory");
            CLASS_NAMES.put(RICH_OPTION_TYPE, PACKAGE + "RichOptionAccessory");
            CLASS_NAMES.put(SKETCH_TYPE, SketchAccessory.class.getName());
            CLASS_NAMES.put(TRANSLATION_TYPE, PACKAGE + "TranslationAccessory");
            CLASS_NAMES.put(LABEL_CONTENT_TYPE, LabelContentAccessory.class.getName());
            CLASS_NAMES.put(LAW_TYPE, PACKAGE + "LawAccessory");
            CLASS_NAMES.put(MEDIA_TYPE, PACKAGE + "MediaAccessory");
            CLASS_NAMES.put(AUDIO_TYPE, PACKAGE + "AudioAccessory");
            CLASS_NAMES.put(WRITING_TYPE, PACKAGE + "WritingAccessory");
            CLASS_NAMES.put(LINK_UP_TYPE, PACKAGE + "LinkUpAccessory");
        }

        /** Writes the accessory as its own class, so its kind's fields are kept (not only the type). */
        @Override
        public JsonElement serialize(Accessory src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src, src.getClass());
        }

        @Override
        public Accessory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            if (!json.isJsonObject()) {
                throw new JsonParseException("accessory is not an object: " + json);
            }
            JsonObject object = json.getAsJsonObject();
            int type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsInt() : UNKNOWN_TYPE;
            Class<? extends Accessory> cls = classOf(type);
            if (cls == null) {
                UnknownTypeAccessory unknown = new UnknownTypeAccessory();
                unknown.setType(type);
                return unknown;
            }
            return context.deserialize(json, cls);
        }

        static Class<? extends Accessory> classOf(int type) {
            String name = CLASS_NAMES.get(type);
            if (name == null) {
                return null;
            }
            try {
                return Class.forName(name).asSubclass(Accessory.class);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
