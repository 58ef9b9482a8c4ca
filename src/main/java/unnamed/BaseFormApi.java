package unnamed;

import com.vallenix.android.common.network.form.IForm;

/**
 * A request of the older API layer whose subclass reads the whole body itself, in
 * {@code decode(String)}; a failure reaches its {@code onFailed} in either generation's form.
 */
public abstract class BaseFormApi<Form extends IForm, Result> extends AbstractJsonApi<Form, Result> {

    protected BaseFormApi(String url, Form form) {
        super(url, form);
    }
}
