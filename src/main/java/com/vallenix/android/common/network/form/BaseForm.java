package com.vallenix.android.common.network.form;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A form built by its subclass's constructor through addParam. A name may be added more than once;
 * every pair is sent, in the order added.
 */
public class BaseForm implements IForm {
    /** A form with no parameters, for the requests that send none. */
    public static final BaseForm EMPTY_FORM_INSTANCE = new BaseForm();

    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public BaseForm() {
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, boolean value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, float value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, double value) {
        addParam(name, String.valueOf(value));
    }

    /**
     * The value of the first pair with this name, or null when there is none.
     */
    public String getParam(String name) {
        for (NameValuePair pair : params) {
            if (pair.getName().equals(name)) {
                return pair.getValue();
            }
        }
        return null;
    }

    @Override
    public List<NameValuePair> listParams() {
        return new ArrayList<NameValuePair>(params);
    }
}
