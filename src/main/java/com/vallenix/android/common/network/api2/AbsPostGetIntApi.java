/*
 * POST API whose result is an Integer parsed from the response text.
 */
package com.vallenix.android.common.network.api2;

import com.vallenix.android.common.network.form.IForm;

public abstract class AbsPostGetIntApi<Form extends IForm> extends AbsPostApi<Form, Integer> {

    public AbsPostGetIntApi(String baseUrl, Form form) {
        super(baseUrl, form);
    }

    public AbsPostGetIntApi(String baseUrl, Form form, DefaultApiCallback<Integer> callback) {
        super(baseUrl, form, callback);
    }

    @Override
    public Integer decodeResponse(String response) {
        // Parsing as a float accepts values like "3.0" or "3.7"; the cast then truncates toward
        // zero, so "3.7" gives 3 and "-2.5" gives -2, and non-numeric text throws
        // NumberFormatException.
        return (int) Float.valueOf(response).floatValue();
    }
}
