/*
 * Subclass of UniApplication that adds no members and inherits everything unchanged.
 */
package com.vallenix.android.uni;

public class DebugApplication extends UniApplication {
}
