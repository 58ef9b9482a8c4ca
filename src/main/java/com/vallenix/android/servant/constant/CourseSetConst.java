/*
 * Integer course-set ids; UniConfig matches the current course set against three of them.
 */
package com.vallenix.android.servant.constant;

public class CourseSetConst {
    public static final int ID_KYZZ = 4;
    public static final int ID_SERVANT = 1;
    public static final int ID_SIKAO = 3;
    public static final int ID_GAOKAO = 12;
    public static final int ID_GAOZHONG = 42;
}
