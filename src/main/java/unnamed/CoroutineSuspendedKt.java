package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class CoroutineSuspendedKt {

    /**
     * Returns the marker value that suspending functions return when they suspend execution.
     */
    public static final Object getCOROUTINE_SUSPENDED() {
        // Always the same singleton, so callers can test for it with == rather than equals.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
