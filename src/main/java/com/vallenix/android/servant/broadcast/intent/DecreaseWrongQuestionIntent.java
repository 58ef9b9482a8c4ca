/*
 * Wraps a broadcast Intent with the action "decrease.wrong.question" that carries a category id.
 * One constructor builds the Intent to send, and the other rewraps a received Intent.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

public class DecreaseWrongQuestionIntent extends BroadcastIntent {

	public DecreaseWrongQuestionIntent(Intent intent) {
	    super(intent);
    }
	
	public DecreaseWrongQuestionIntent(int categoryId) {
		super("decrease.wrong.question");
		getWrappedIntent().putExtra("categoryId", categoryId);
	}
	
	public int getCategoryId() {
		// Returns -1 when the Intent carries no "categoryId" extra.
		return getWrappedIntent().getIntExtra("categoryId", -1);
	}
}
