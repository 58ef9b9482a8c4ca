package com.vallenix.android.common.network.form;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The parameters of one request, in the order they are sent.
 */
public interface IForm {
    List<NameValuePair> listParams();
}
