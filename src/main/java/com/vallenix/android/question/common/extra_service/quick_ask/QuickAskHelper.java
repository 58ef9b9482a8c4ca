package com.vallenix.android.question.common.extra_service.quick_ask;

import android.app.Activity;
import android.view.View;

import com.vallenix.android.question.common.extra_service.QuestionCard;

import java.util.HashMap;
import java.util.Map;

/**
 * The quick-ask entry of an analysis screen: for each question the card of the extra services that
 * it offers (none where the card is null); {@code from} is where the screen was opened from.
 */
public class QuickAskHelper {

    private final Activity activity;
    private final View root;
    private final String tiCourse;
    private final long exerciseId;
    private final int from;
    private final Map<Long, QuestionCard> cards = new HashMap<>();

    public QuickAskHelper(Activity activity, View root, String tiCourse, long exerciseId, int from) {
        this.activity = activity;
        this.root = root;
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.from = from;
    }

    public void bindQuestionCard(long questionId, QuestionCard card) {
        if (card == null) {
            cards.remove(questionId);
        } else {
            cards.put(questionId, card);
        }
    }

    public QuestionCard getQuestionCard(long questionId) {
        return cards.get(questionId);
    }
}
