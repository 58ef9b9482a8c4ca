/*
 * Lets any type expose an int id through getId, so callers can treat such items alike.
 */
package com.vallenix.android.servant.data;

public interface IIdentifiable {
	int getId();
}
