/*
 * Lazily created singleton that hands the Flurry analytics keys to shared code through the
 * FbFlurryConst interface.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbFlurryConst;

public class FlurryConst implements FbFlurryConst {
	private static FlurryConst me;

	/**
	 * Get the instance of itself.
	 */
	public static FlurryConst getInstance() {
		if (me != null) {
			return me;
		} else {
			// Checks me again under the class lock, so two threads that both pass the first check
			// still create one instance.
			synchronized (FlurryConst.class) {
				if (me == null) {
					me = new FlurryConst();
				}
			}
			return me;
		}
	}

	private FlurryConst() {
	}

	private static final String KEY = "YOUR_FLURRY_KEY";
	private static final String KEY_TEST = "YOUR_FLURRY_KEY_TEST";
	@Override
	public String getFlurryKey() {
		return KEY;
	}

	@Override
	public String getFlurryKeyTest() {
		return KEY_TEST;
	}
}
