/*
 * Empty final class in the servant package, with no members to use.
 */
package com.vallenix.android.servant;

public final class Manifest {
}
