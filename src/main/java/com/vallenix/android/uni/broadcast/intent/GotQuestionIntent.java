/*
 * Wraps a GOT_QUESTION broadcast that carries one int extra, the question id. The int constructor
 * builds an outgoing intent, and the Intent constructor wraps a received one for reading.
 */
package com.vallenix.android.uni.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.uni.constant.BroadcastConst;

public class GotQuestionIntent extends BroadcastIntent {
    public GotQuestionIntent(Intent intent) {
        super(intent);
    }

    public GotQuestionIntent(int questionId) {
        super(BroadcastConst.GOT_QUESTION);
        getWrappedIntent().putExtra("questionId", questionId);
    }

    public int getQuestionId() {
        // Returns -1 if the extra is absent.
        return getWrappedIntent().getIntExtra("questionId", -1);
    }
}
