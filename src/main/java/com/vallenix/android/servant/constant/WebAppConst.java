/*
 * Holds the path of the phone sign-up page, a leading-slash path meant to be appended to a web
 * root.
 */
package com.vallenix.android.servant.constant;

public class WebAppConst {
	public static class PAGE {
		public final static String REGISTER = "/signup/phone";
	}
}
