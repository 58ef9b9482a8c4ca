package com.vallenix.android.network.api;

import unnamed.ApiRequest;

/**
 * An API call of the older API layer: the request (its parameters) with the type of its result.
 */
public abstract class AbstractApi<Form, Result> extends ApiRequest {
}
