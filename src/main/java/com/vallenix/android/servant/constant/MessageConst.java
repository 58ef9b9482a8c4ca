/*
 * Defines six distinct int message codes, 0 to 5; each must stay unique so a receiver can tell
 * them apart.
 */
package com.vallenix.android.servant.constant;

public class MessageConst {

	public static final int DECODE = 0;
	public static final int DECODE_SUCCESS = 1;
	public static final int DECODE_FAILED = 2;
	public static final int DECODE_DEBUG_BITMAP = 3;
	public static final int QUIT = 4;
	public static final int RESTART_PREVIEW = 5;
}
