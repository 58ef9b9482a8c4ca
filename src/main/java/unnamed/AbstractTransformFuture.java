/*
 * Applies a function to the result of one future and completes a second future with the outcome.
 * create builds a Transform and registers it as a listener on the input, so run executes on the
 * given executor once the input finishes. run reads the input's result, calls doTransform and
 * passes the value to setResult, and it copies the input's cancellation or failure across to the
 * output. The inputFuture and function fields are shared between run, afterDone and
 * pendingToString. Each method reads them into locals first, because they are nulled once work
 * starts or the output completes.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public abstract class AbstractTransformFuture<I, O, F, T> extends AbstractFuture.TrustedFuture<O>
        implements Runnable {
    /**
     * The output is returned at once and completes only after the input finishes and the listener
     * has run on the executor.
     */
    public static <I, O> ListenableFuture<O> create(ListenableFuture<I> input,
            Function<? super I, ? extends O> function, Executor executor) {
        Preconditions.checkNotNull(function);
        Transform<I, O> output = new Transform<I, O>(input, function);
        input.addListener(output, MoreExecutors.rejectionPropagatingExecutor(executor, output));
        return output;
    }

    public ListenableFuture<? extends I> inputFuture;
    public F function;

    public AbstractTransformFuture(ListenableFuture<? extends I> inputFuture, F function) {
        this.inputFuture = Preconditions.checkNotNull(inputFuture);
        this.function = Preconditions.checkNotNull(function);
    }


    @Override
    public String pendingToString() {
        String superString = "";
        ListenableFuture<? extends I> localInputFuture = inputFuture;
        F localFunction = function;
        String message = super.pendingToString();
        if (localInputFuture != null) {
            String valueOf = String.valueOf(localInputFuture);
            // Capacity 16 covers the fixed text "inputFuture=[" (13 chars) plus "], " (3 chars);
            // an input printing as F1 gives the prefix "inputFuture=[F1], ".
            superString = new StringBuilder(16 + valueOf.length()).append("inputFuture=[").append(valueOf).append("], ").toString();
        }
        // While the function is still set, the parent's message is dropped, giving for example
        // "inputFuture=[F1], function=[fn]"; capacity 11 is "function=[" plus "]". With the
        // function cleared and no parent message, null is returned.
        if (localFunction != null) {
            String valueOf2 = String.valueOf(localFunction);
            return new StringBuilder(11 + superString.length() + valueOf2.length()).append(superString).append("function=[").append(valueOf2).append("]").toString();
        } else if (message != null) {
            return String.valueOf(superString).concat(String.valueOf(message));
        } else {
            return null;
        }
    }


    @Override
    public final void afterDone() {
        // Clearing both references after cancellation is passed on lets the input and the function
        // be collected once this future is done, and makes a late run return at its null check.
        maybePropagateCancellationTo(inputFuture);
        inputFuture = null;
        function = null;
    }


    @Override
    public final void run() {
        ListenableFuture<? extends I> localInputFuture = inputFuture;
        final F localFunction = function;
        // A null field means run has already started or the output is done, so a repeated call
        // does nothing.
        if ((isCancelled() | (localInputFuture == null) | (localFunction == null))) {
            return;
        }

        // Cleared before the result is read, so a second run returns at the check above.
        inputFuture = null;
        // A cancelled input is adopted through setFuture so the output takes on the cancelled
        // state instead of failing.
        if (localInputFuture.isCancelled()) {
            setFuture(localInputFuture);
            return;
        }

        I sourceResult;
        try {
            sourceResult = Futures.getDone(localInputFuture);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (RuntimeException e) {
            setException(e);
            return;
        } catch (Error e) {
            setException(e);
            return;
        }

        T transformResult;
        try {
            transformResult = doTransform(localFunction, sourceResult);
        } catch (Throwable t) {
            try {
                setException(t);
            } finally {
                function = null;
            }
            return;
        }
        function = null;
        setResult(transformResult);
    }

    
    /**
     * Hook that computes the value passed to setResult; any exception it throws becomes the
     * output's failure.
     */
    public abstract T doTransform(F function, I result) throws Exception;

    
    public abstract void setResult(T result);


    /**
     * Plain transform that applies a Function on the calling thread and completes the output with
     * its return value.
     */
    public static final class Transform<I, O>
            extends AbstractTransformFuture<I, O, Function<? super I, ? extends O>, O> {
        public Transform(ListenableFuture<? extends I> inputFuture,
                Function<? super I, ? extends O> function) {
            super(inputFuture, function);
        }


        @Override
        public void setResult(O result) {
            set(result);
        }


        @Override
        public O doTransform(
                Function<? super I, ? extends O> function,
                I input
        ) {
            return function.apply(input);
        }
    }
}
