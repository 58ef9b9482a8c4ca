package com.vallenix.android.common.constant;

/**
 * The framework's argument and intent-extra keys; each app's ArgumentConst implements it and adds its own.
 */
public interface FbArgumentConst {
}
