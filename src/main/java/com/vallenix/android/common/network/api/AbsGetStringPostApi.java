/*
 * Base for POST requests whose result is the response body text, returned unchanged without
 * parsing.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;

public abstract class AbsGetStringPostApi<FORM extends IForm> extends AbsPostApi<FORM,String>{
    protected AbsGetStringPostApi(String baseUrl, FORM form) {
        super(baseUrl, form);
    }

    @Override
    protected String decodeResponse(String content) throws DecodeResponseException {
        return content;
    }
}
