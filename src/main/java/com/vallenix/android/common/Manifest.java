/*
 * Empty final class in the common package, declaring no members or constants.
 */
package com.vallenix.android.common;

public final class Manifest {
}
