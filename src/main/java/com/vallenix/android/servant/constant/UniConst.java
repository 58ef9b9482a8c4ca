/*
 * Groups shared constants: a QR version of 2, two rank kinds (0 by question count, 1 by correct
 * ratio) and four string keys that name browse lists.
 */
package com.vallenix.android.servant.constant;

public class UniConst {
	public static final int QR_VERSION = 2;

	public static final class TalentStudentConst {
		public static final int QUESTION_COUNT_RANK = 0;
		public static final int CORRECT_RATIO_RANK = 1;
	}

	public static class BrowseConst {
		public static final String WRONG_TYPE = "wrong";
		public static final String COLLECT_TYPE = "collect";
		public static final String NOTE_TYPE = "note";
		public static final String GIANT_TYPE = "giant";
	}
}
