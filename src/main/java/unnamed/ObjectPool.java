/*
 * Keeps up to 20 idle objects for reuse; acquire takes one from the queue or calls create when it
 * is empty, and release drops objects once 20 are held.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable>
{

    public abstract T create();

    public T acquire()
    {
        Poolable object = (Poolable)pool.poll();
        if(object == null)
            return create();
        else
            return (T) object;
    }

    public void release(T object)
    {
        if(pool.size() < 20)
            pool.offer(object);
    }

    public final Queue<T> pool = QueueUtils.createQueue(20);
}
