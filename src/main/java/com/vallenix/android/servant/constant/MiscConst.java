/*
 * Offers one lazily created instance behind the FbMiscConst interface, plus static values: the
 * text encoding name, a page size of 15 and a keyboard height of 200.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbMiscConst;

public class MiscConst implements FbMiscConst {
	private static MiscConst me = null;

	public static MiscConst getInstance() {
		if (me == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (MiscConst.class) {
				if (me == null) {
					me = new MiscConst();
				}
			}
		}
		return me;
	}

	private MiscConst() {

	}

	public static final String DEFAULT_ENCODING = "UTF-8";
	public static final int PAGE_SIZE = 15;

	public static final int KEYBOARD_HEIGHT = 200;
}
