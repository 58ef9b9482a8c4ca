package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.log.logback.ExternalMarker;

/**
 * Logs how long a screen stays in front: each resume-to-pause span as a "page_stay" record.
 */
public class ActivityLifecycleTracker implements DefaultLifecycleObserver {
    private final LifecycleOwner owner;
    private long resumedAt;

    public ActivityLifecycleTracker(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(LifecycleOwner o) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onPause(LifecycleOwner o) {
        if (resumedAt > 0) {
            LogManager.logger.info(ExternalMarker.create("page_stay", "page", owner.getClass().getSimpleName(),
                    "ms", String.valueOf(System.currentTimeMillis() - resumedAt)), "");
            resumedAt = 0;
        }
    }
}
