package unnamed;

import com.vallenix.android.module.interview_jams.leader_less.BaseActivity;
import com.vallenix.android.truman.engine.CallbackListener;

/** A discussion room's own engine listener: when the class ends the room shows its closing content. */
public class EngineCallback extends CallbackListener {
    private final BaseActivity activity;

    public EngineCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndClass() {
        if (!activity.isFinishing()) {
            activity.initContent();
        }
    }
}
