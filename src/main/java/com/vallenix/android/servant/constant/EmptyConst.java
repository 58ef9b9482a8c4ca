/*
 * Adds EMPTY_ID, -1, to the constants inherited from FbEmptyConst.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbEmptyConst;

public class EmptyConst implements FbEmptyConst {
    public static final int EMPTY_ID = -1;
}
