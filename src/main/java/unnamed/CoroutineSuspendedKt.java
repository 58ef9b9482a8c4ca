package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

public class CoroutineSuspendedKt extends IntrinsicsKt__IntrinsicsJvmKt {

    /**
     * Returns the marker value that suspending functions return when they suspend execution.
     */
    public static final Object getCOROUTINE_SUSPENDED() {
        // Always the same singleton, so callers can test for it with == rather than equals.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
