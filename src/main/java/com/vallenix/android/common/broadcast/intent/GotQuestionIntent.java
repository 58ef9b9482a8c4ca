/*
 * Wraps the "got.question" broadcast intent so that the index of the question just loaded travels
 * with it as the "arrayIndex" extra.
 */
package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * <p>获取到Question后发送的广播，携带对应的arrayIndex
 */
public class GotQuestionIntent extends BroadcastIntent {
    public GotQuestionIntent(Intent wrappedIntent) {
        super(wrappedIntent);
    }

    public GotQuestionIntent(int arrayIndex) {
        super("got.question");
        getWrappedIntent().putExtra("arrayIndex", arrayIndex);
    }

    public int getArrayIndex() {
        // Returns -1 when the extra is absent.
        return getWrappedIntent().getIntExtra("arrayIndex", -1);
    }
}
