package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

/** The screen a page belongs to, held without keeping it alive. */
public class ActivityRef {

    private final WeakReference<BaseActivity> activity;

    public ActivityRef(BaseActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public BaseActivity get() {
        return activity.get();
    }
}
