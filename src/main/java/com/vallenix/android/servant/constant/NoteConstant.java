/*
 * Gives two limits for a note, one on its text length and one on its image count.
 */
package com.vallenix.android.servant.constant;

public class NoteConstant {

	/**
	 * 最多文字的个数
	 */
	public static final int MAX_TEXT_COUNT = 500;

	/**
	 * 最多上传图片的张数
	 */
	public static final int MAX_IMAGE_COUNT = 4;

}
