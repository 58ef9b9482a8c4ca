package unnamed;

import com.vallenix.android.module.interview_jams.interview.BaseActivity;

import java.util.function.Consumer;

/** Hands a mock-interview room's permission result back to the room, with the step that follows a grant. */
public class PermissionCallback implements io.reactivex.functions.Consumer<Boolean> {
    private final BaseActivity activity;
    private final Consumer<Boolean> nextStep;

    public PermissionCallback(BaseActivity activity, Consumer<Boolean> nextStep) {
        this.activity = activity;
        this.nextStep = nextStep;
    }

    @Override
    public void accept(Boolean granted) {
        activity.handlePermissionResult(nextStep, Boolean.TRUE.equals(granted));
    }
}
