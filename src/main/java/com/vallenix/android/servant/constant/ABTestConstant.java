/*
 * Integer values for A/B test options: an install-guide flag and two registration sources.
 */
package com.vallenix.android.servant.constant;

public class ABTestConstant {
    public static final int SHOW_INSTALL_GUIDE = 1;
    public static final int REGISTER_FROM_NATIVE = 0;
    public static final int REGISTER_FROM_WEB_APP = 1;
}
