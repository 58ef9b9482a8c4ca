package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class DelayedDispatcher extends DispatcherBase implements Delay {

    // Falls back to the interface's default timeout scheduling.
    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }
}
