/*
 * Holds the names of the two custom permissions as string constants, both under the servant
 * package.
 */
package com.vallenix.android.uni;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.vallenix.android.servant.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.vallenix.android.servant.permission.MIPUSH_RECEIVE";
  }
}
