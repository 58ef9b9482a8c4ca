/*
 * Base for a user's answer to one question, with grading status codes, answer type codes and a
 * Deserializer keyed on the JSON "type" field. The Deserializer picks ChoiceAnswer, RichTextAnswer
 * or BlankFillingAnswer and falls back to UnknownTypeAnswer. Subclasses must define isDone.
 * isAnswered defaults to isDone, and isCorrect and isWrong default to comparing this answer with
 * equals against the key, so their results depend on how each subclass defines equals.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.JsonMapper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class Answer extends BaseData {
    /**
     * Grading outcomes are -1, 0 and 1. The values 10 and 11 mark unanswered states.
     */
    public static final int STATUS_WRONG = -1;
    public static final int STATUS_PARTIAL = 0;
    public static final int STATUS_CORRECT = 1;

    public static final int STATUS_NO_ANSWER = 10;
    public static final int STATUS_CANNOT_ANSWER = 11;

    /**
     * Never counts as done, so a question holding this answer cannot count toward completion.
     */
    public static final class UnknownTypeAnswer extends Answer {
        public UnknownTypeAnswer() {
            super();
            type = UNKNOWN_TYPE;
        }

        @Override
        public boolean isDone() {
            return false;
        }
    }

    public static final int UNKNOWN_TYPE = 0;

    public static final int CHOICE_TYPE = 201;
    public static final int BLANK_FILLING_TYPE = 202;
    public static final int RICH_TEXT_TYPE = 203;

    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract boolean isDone();

    /**
     * Same as isDone unless overridden; BlankFillingAnswer overrides it.
     */
    public boolean isAnswered() {
        return isDone();
    }

    /**
     * With these defaults, isCorrect and isWrong are always opposites, so an empty answer that
     * differs from the key counts as wrong.
     */
    public boolean isCorrect(Answer correctAnswer) {
        return this.equals(correctAnswer);
    }

    public boolean isWrong(Answer correctAnswer) {
        return !this.equals(correctAnswer);
    }

    public static class Deserializer implements JsonDeserializer<Answer> {

        @Override
        public Answer deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                // Same dispatch as Accessory: a missing or non-integer "type" ends in a
                // JsonParseException.
                int t = json.getAsJsonObject().get("type").getAsInt();
                if (t == CHOICE_TYPE) {
                    return JsonMapper.parseJsonObject(json, ChoiceAnswer.class);
                } else if (t == RICH_TEXT_TYPE) {
                    return JsonMapper.parseJsonObject(json, RichTextAnswer.class);
                } else if (t == BLANK_FILLING_TYPE) {
                    return JsonMapper.parseJsonObject(json, BlankFillingAnswer.class);
                } else {
                    return JsonMapper.parseJsonObject(json, UnknownTypeAnswer.class);
                }
            } catch (Throwable e) {
                throw new JsonParseException(e);
            }
        }
    }
}
