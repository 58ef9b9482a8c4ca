package unnamed;

import com.vallenix.android.common.network.form.BaseForm;

/** The query parameters of an ApiClient request, added by name in the order they are sent. */
public class ApiParams extends BaseForm {
    public void addParam(String name, Object value) {
        addParam(name, String.valueOf(value));
    }
}
