/*
 * Starts or resumes coroutines through their interceptor with a Unit value, and routes any failure
 * during the start to a completion continuation. Each starter wraps its work in a catch that calls
 * reportFailure. reportFailure resumes the target with a failure result and then rethrows the same
 * throwable. sneakyThrow lets checked throwables leave methods that declare none.
 */
package unnamed;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ContinuationStartersKt {
    // resumeWithFailure always throws, so the trailing throw is never reached
    public static final void reportFailure(Continuation completion, Throwable exception) {
        resumeWithFailure(completion, exception);
        throw null;
    }

    /**
     * Resumes with a failure result and then rethrows the exception, so the caller both notifies
     * the continuation and unwinds. If resumeWith itself throws, that throwable is rethrown in
     * place of the original.
     */
    public static final void resumeWithFailure(Continuation<?> $this$resumeWithFailure, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            $this$resumeWithFailure.resumeWith((Object) (ResultKt.createFailure(exception)));
            throw exception;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final void resumeInterceptedWithUnit(Continuation<? super Unit> $this$resumeInterceptedWithUnit, Continuation<?> reportException) {
        try {
            Continuation $this$resumeInterceptedWithUnit_u24lambda_u2d1;
            $this$resumeInterceptedWithUnit_u24lambda_u2d1 = IntrinsicsKt.intercepted($this$resumeInterceptedWithUnit);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default($this$resumeInterceptedWithUnit_u24lambda_u2d1, (Object) (Unit.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            // A failure while resuming is delivered to reportException, not to the continuation
            // that was being resumed.
            reportFailure(reportException, e);
            throw null;
        }
    }

    public static final <T> void startCoroutineCancellable(Function1<? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, Continuation<? super T> completion) {
        try {
            Continuation<Unit> $this$startCoroutineCancellable_u24lambda_u2d2;
            // The coroutine is created against completion and then wrapped by intercepted, so the
            // first resume is dispatched through the context's interceptor instead of running
            // directly.
            $this$startCoroutineCancellable_u24lambda_u2d2 = IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellable, completion);
            $this$startCoroutineCancellable_u24lambda_u2d2 = IntrinsicsKt.intercepted($this$startCoroutineCancellable_u24lambda_u2d2);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default($this$startCoroutineCancellable_u24lambda_u2d2, (Object) (Unit.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            // Errors thrown while creating or dispatching the coroutine go to completion, and
            // reportFailure then rethrows them.
            reportFailure(completion, e);
            throw null;
        }
    }

    public static final <R, T> void startCoroutineCancellableWithReceiver(Function2<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellableWithReceiver, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation<Unit> $this$startCoroutineCancellableWithReceiver_u24lambda_u2d3;
            $this$startCoroutineCancellableWithReceiver_u24lambda_u2d3 = IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellableWithReceiver, receiver, completion);
            $this$startCoroutineCancellableWithReceiver_u24lambda_u2d3 = IntrinsicsKt.intercepted($this$startCoroutineCancellableWithReceiver_u24lambda_u2d3);
            Result.Companion companion = Result.Companion;
            // Unlike the other starters, this one passes the caller's onCancellation handler
            // through to the resume.
            DispatchedContinuationKt.resumeCancellableWith($this$startCoroutineCancellableWithReceiver_u24lambda_u2d3, (Object) (Unit.INSTANCE), onCancellation);
        } catch (Throwable e) {
            reportFailure(completion, e);
            throw null;
        }
    }

    public static void startCoroutineCancellableWithReceiver$default(Function2 function2, Object object, Continuation continuation, Function1 function1, int n, Object object2) {
        // Bit 4 of the mask flags onCancellation as omitted: with n = 4 the handler becomes null,
        // while with n = 0 the given one is kept.
        if ((n & 4) != 0) {
            function1 = null;
        }
        ContinuationStartersKt.startCoroutineCancellableWithReceiver(function2, object, continuation, function1);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so a checked throwable passes without a
        // throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the control flow visibly ends there.
        throw (T) thrown;
    }

}
