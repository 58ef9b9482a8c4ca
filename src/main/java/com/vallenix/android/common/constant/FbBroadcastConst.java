package com.vallenix.android.common.constant;

/**
 * The framework's local broadcast actions; each app's BroadcastConst implements it and adds its own.
 */
public interface FbBroadcastConst {
}
