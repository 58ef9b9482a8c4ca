package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Whether a pen screen is in the foreground (started) or not, told to an observer as it changes. */
public class PenStatusObserver {
    private final LifecycleOwner owner;
    private final MutableLiveData<Boolean> foreground = new MutableLiveData<>();

    public PenStatusObserver(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner o) {
                foreground.setValue(true);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner o) {
                foreground.setValue(false);
            }
        });
    }

    public void observe(Observer<Boolean> observer) {
        foreground.observe(owner, observer);
    }
}
