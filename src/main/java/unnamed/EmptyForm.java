package unnamed;

import com.vallenix.android.common.network.form.IForm;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** A request form: none of its own parameters ({@link #EMPTY_FORM_INSTANCE}), or those a subclass adds. */
public class EmptyForm implements IForm {
    public static final EmptyForm EMPTY_FORM_INSTANCE = new EmptyForm();

    protected final List<NameValuePair> params = new ArrayList<>();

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

    @Override
    public List<NameValuePair> listParams() {
        return new ArrayList<>(params);
    }
}
