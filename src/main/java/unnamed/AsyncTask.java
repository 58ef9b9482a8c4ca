/*
 * Abstract BaseTask with an execute step and a Callback that receives the finished task typed as
 * its own subclass.
 */
package unnamed;

public abstract class AsyncTask extends BaseTask {
    public int retryCount;
    public long elapsedTime;

    public abstract void execute();

    public interface Callback<S extends AsyncTask> {

        void onFinished(S task);
    }
}
