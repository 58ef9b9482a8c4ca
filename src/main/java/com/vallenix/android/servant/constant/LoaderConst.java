/*
 * Holds distinct int ids numbered without gaps from 0 to 28, each naming one kind of load; callers
 * compare them by value, so a new id must take a number not already used here.
 */
package com.vallenix.android.servant.constant;

public class LoaderConst {

	public static final int ID_QUESTION_LIST = 0;
	public static final int ID_APP_REC = 1;
	public static final int ID_PRODUCT = 2;
	public static final int ID_USER = 3;
	public static final int ID_PAPERS = 4;
	public static final int ID_CATEGORY = 5;
	public static final int ID_EXERCISE_REPORT = 6;
	public static final int ID_USER_REPORT = 7;
	public static final int ID_SOLUTION_ACTIVITY = 8;
	public static final int ID_KEYPOINT_FRAGMENT = 9;
	public static final int ID_MEDIA_TIP_FRAGMENT = 10;
	public static final int ID_SUBMIT_ACTIVITY = 11;
	public static final int ID_WRONG_QUESTION_LIST_FRAGMENT = 12;
	public static final int ID_COLLECT_QUESTION_LIST_FRAGMENT = 13;
	public static final int ID_NOTE_QUESTION_LIST_FRAGMENT = 14;
	public static final int ID_SPRINT = 15;
	public static final int ID_SPRINT_PAPERS = 16;
	public static final int ID_SPRINT_DIALOG_FRAGMENT = 17;
	public static final int ID_QUIZ = 18;
	public static final int ID_RANGE = 19;
	public static final int ID_PAPER_LABEL = 20;
	public static final int ID_COURSE_LIST = 21;
	public static final int ID_TAG_FRAGMENT = 22;
	public static final int ID_LAW_FRAGMENT = 23;
	public static final int ID_NOTE_EDIT = 24;

	/**
	 * Numbering runs on across the blank lines (24 above, 25 here, 26 next), so the next free id
	 * is 29.
	 */
	public static final int ID_EXERCISE_PROFILE = 25;

	public static final int ID_RANK_REPORT = 26;
	public static final int ID_KEYPOINT_EXTENSION_LIST = 27;
	public static final int ID_KEYPOINT_EXTENSION = 28;
}
