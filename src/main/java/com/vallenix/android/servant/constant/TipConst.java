/*
 * Reserves the range 40000 to 49999 for tip ids; SIKAO_YUYIN_CLIENT is 40002, inside that range.
 */
package com.vallenix.android.servant.constant;

public class TipConst {
	public static final int TIP_START = 40000;

	public static final int SIKAO_YUYIN_CLIENT = TIP_START + 2;
	public static final int TIP_END = TIP_START + 9999;
}
