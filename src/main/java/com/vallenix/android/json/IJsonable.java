package com.vallenix.android.json;

/**
 * Data that can be written as JSON (to store it or to send it): {@link #writeJson()}; JsonMapper
 * reads it back into its class.
 */
public interface IJsonable {

    String writeJson();
}
