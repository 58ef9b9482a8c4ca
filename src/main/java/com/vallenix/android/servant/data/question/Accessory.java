/*
 * Turns a JSON accessory object into the concrete Accessory subclass named by its integer "type"
 * field, and gives every accessory a type code that can be read and set. The Deserializer reads
 * the code first and then hands the whole element to JsonMapper along with the chosen class. Codes
 * other than the listed constants go to UnknownTypeAccessory. Any failure, whether reading the
 * code or parsing, reaches Gson as a JsonParseException.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.solution.LabelContentAccessory;
import com.vallenix.android.servant.data.question.solution.TranslationAccessory;
import com.vallenix.android.servant.data.sikao.LawAccessory;
import com.vallenix.android.servant.data.sikao.MediaAccessory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class Accessory extends BaseData {

    /**
     * Fallback for codes the deserializer does not recognise. Its constructor stamps UNKNOW_TYPE
     * (0), so a freshly built instance reports 0.
     */
    public static final class UnknownTypeAccessory extends Accessory {
        public UnknownTypeAccessory() {
            super();
            setType(UNKNOW_TYPE);
        }
    }

    /**
     * Codes the deserializer switches on. Any other value, including 0, is parsed as
     * UnknownTypeAccessory.
     */
    public static final int UNKNOW_TYPE = 0;

    public static final int OPTION_TYPE = 101;
    public static final int RICH_OPTION_TYPE = 102;

    public static final int LABELCONTENT_TYPE = 181;

    public static final int TRANSLATION_TYPE = 151;

    public static final int LAW_TYPE = 183;

    public static final int MEDIA_TYPE = 184;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Deserializer implements JsonDeserializer<Accessory> {

        @Override
        public Accessory deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                // A missing "type" makes get return null, so getAsInt throws, and the catch below
                // wraps that failure. A non-object element also throws here.
                int t = json.getAsJsonObject().get("type").getAsInt();
                // Example: {"type":183} is parsed as LawAccessory, while {"type":999} falls
                // through to UnknownTypeAccessory.
                if (t == OPTION_TYPE) {
                    return JsonMapper.parseJsonObject(json, OptionAccessory.class);
                } else if (t == RICH_OPTION_TYPE) {
                    return JsonMapper.parseJsonObject(json, RichOptionAccessory.class);
                } else if (t == LABELCONTENT_TYPE) {
                    return JsonMapper.parseJsonObject(json, LabelContentAccessory.class);
                } else if (t == TRANSLATION_TYPE) {
                    return JsonMapper.parseJsonObject(json, TranslationAccessory.class);
                } else if (t == LAW_TYPE) {
                    return JsonMapper.parseJsonObject(json, LawAccessory.class);
                } else if (t == MEDIA_TYPE) {
                    return JsonMapper.parseJsonObject(json, MediaAccessory.class);
                } else {
                    return JsonMapper.parseJsonObject(json, UnknownTypeAccessory.class);
                }
            } catch (Throwable e) {
                // The original exception is kept as the cause.
                throw new JsonParseException(e);
            }
        }
    }
}
