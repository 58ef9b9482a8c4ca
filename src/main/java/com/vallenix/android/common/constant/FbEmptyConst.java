package com.vallenix.android.common.constant;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.IForm;

import org.apache.http.NameValuePair;

import java.util.Collections;
import java.util.List;

/**
 * Shared empty values: the form of requests that send no parameters, and a callback that does
 * nothing (callers override the steps they act on). An interface, so that an app's constants
 * class (e.g. servant.constant.EmptyConst) can implement it and hand the same names on.
 */
public interface FbEmptyConst {

    EMPTY_FORM EMPTY_FORM_INSTANCE = new EMPTY_FORM();

    class EMPTY_FORM implements IForm {
        @Override
        public List<NameValuePair> listParams() {
            return Collections.emptyList();
        }
    }

    /** An API callback whose steps do nothing; an HTTP status error is left to the default handling. */
    class ApiEmptyCallback<Result> implements ApiCallback<Result> {
        @Override
        public void onStart() {
        }

        @Override
        public boolean onHttpStatusException(HttpStatusException e) {
            return false;
        }

        @Override
        public void onSuccess(Result response) {
        }

        @Override
        public void afterDecode(Result response) {
        }

        @Override
        public void onFailed(ApiException e) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onAbort() {
        }
    }
}
