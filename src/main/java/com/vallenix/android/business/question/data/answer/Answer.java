package com.vallenix.android.business.question.data.answer;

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
 * A user's (or the correct) answer to one question. The JSON carries a {@code type} code that
 * names the kind of answer; {@link Adapter} reads each into its class.
 */
public abstract class Answer extends BaseData {

    public static final int STATUS_WRONG = -1;
    public static final int STATUS_PARTIAL = 0;
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_NO_ANSWER = 10;
    public static final int STATUS_CANNOT_ANSWER = 11;

    public static final int UNKNOWN_TYPE = 0;
    public static final int CHOICE_TYPE = 201;
    public static final int BLANK_FILLING_TYPE = 202;
    public static final int RICH_TEXT_TYPE = 203;
    /** Codes of the subjective kinds (this build's wire codes; the server stand-in uses the same). */
    public static final int WRITING_TYPE = 204;
    public static final int IMAGES_TYPE = 205;
    public static final int SMARTPEN_TYPE = 206;
    public static final int ENUM_TYPE = 207;
    public static final int ANSWER_SET_TYPE = 208;

    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the answer holds anything (a choice made, a blank filled, ...). */
    public abstract boolean isDone();

    public boolean isAnswered() {
        return isDone();
    }

    public boolean isCorrect(Answer correctAnswer) {
        return this.equals(correctAnswer);
    }

    public boolean isWrong(Answer correctAnswer) {
        return !isCorrect(correctAnswer);
    }

    /** An answer of a kind this version does not know; it counts as not done. */
    public static final class UnknownTypeAnswer extends Answer {
        public UnknownTypeAnswer() {
            type = UNKNOWN_TYPE;
        }

        @Override
        public boolean isDone() {
            return false;
        }
    }

    /**
     * Reads an answer into the class its {@code type} names (registered with the app's JSON mapper
     * for {@link Answer}); a missing or unknown type gives {@link UnknownTypeAnswer}.
     */
    public static class Adapter implements JsonDeserializer<Answer>, JsonSerializer<Answer> {

        private static final String PACKAGE = "com.vallenix.android.business.question.data.answer.";
        private static final Map<Integer, String> CLASS_NAMES = new HashMap<>();

        static {
            CLASS_NAMES.put(CHOICE_TYPE, PACKAGE + "ChoiceAnswer");
            CLASS_NAMES.put(BLANK_FILLING_TYPE, PACKAGE + "BlankFillingAnswer");
            CLASS_NAMES.put(RICH_TEXT_TYPE, PACKAGE + "RichTextAnswer");
            CLASS_NAMES.put(WRITING_TYPE, PACKAGE + "WritingAnswer");
            CLASS_NAMES.put(IMAGES_TYPE, PACKAGE + "ImagesAnswer");
            CLASS_NAMES.put(SMARTPEN_TYPE, PACKAGE + "SmartpenAnswer");
            CLASS_NAMES.put(ENUM_TYPE, PACKAGE + "EnumAnswer");
            CLASS_NAMES.put(ANSWER_SET_TYPE, PACKAGE + "AnswerSet");
        }

        /** Writes the answer as its own class, so its kind's fields are kept (not only the type). */
        @Override
        public JsonElement serialize(Answer src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src, src.getClass());
        }

        @Override
        public Answer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            if (!json.isJsonObject()) {
                throw new JsonParseException("answer is not an object: " + json);
            }
            JsonObject object = json.getAsJsonObject();
            int type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsInt() : UNKNOWN_TYPE;
            Class<? extends Answer> cls = classOf(type);
            if (cls == null) {
                UnknownTypeAnswer unknown = new UnknownTypeAnswer();
                unknown.setType(type);
                return unknown;
            }
            return context.deserialize(json, cls);
        }

        static Class<? extends Answer> classOf(int type) {
            String name = CLASS_NAMES.get(type);
            if (name == null) {
                return null;
            }
            try {
                return Class.forName(name).asSubclass(Answer.class);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
