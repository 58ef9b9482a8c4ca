/*
 * Integer IDs for download and delete menu items; the six values 1 to 6 are distinct, so one
 * switch can tell them apart.
 */
package com.vallenix.truman.constant;

public class MenuConst {
    public static final int MENU_DELETE = 6;

    public static final int MENU_DOWNLOAD_ACTIVE_START = 3;
    public static final int MENU_DOWNLOAD_ACTIVE_PAUSE = 4;
    public static final int MENU_DOWNLOAD_ACTIVE_DELETE = 5;

    public static final int MENU_DOWNLOAD_END_OPEN = 1;
    public static final int MENU_DOWNLOAD_END_DELETE = 2;
}
