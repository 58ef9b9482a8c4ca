package unnamed;

import androidx.lifecycle.Observer;

/** An observer of any LiveData's values (the subclass casts them to what it expects). */
public abstract class DataObserver implements Observer<Object> {
    @Override
    public abstract void onChanged(Object data);
}
