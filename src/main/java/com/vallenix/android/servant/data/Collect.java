/*
 * Records whether one question is marked as collected, true meaning collected.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

public class Collect extends BaseData {
	private int questionId;
	private boolean collect;

	/**
	 * Leaves the question id at 0 and the flag false.
	 */
	public Collect() {

	}

	public Collect(int qid, boolean c) {
		questionId = qid;
		collect = c;
	}

	public int getQuestionId() {
		return questionId;
	}

	public boolean isCollect() {
		return collect;
	}
}
