package com.vallenix.android.common.constant;

/** Marks the app's set of miscellaneous constants (encoding, page size, ...), which the singleton factory hands out. */
public interface FbMiscConst {
}
