package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The events an activity's screens tell each other: one value a kind of event (named by its class),
 * which any observer in the same activity sees.
 */
public class EventStore extends ViewModel {
    private final Map<Class<?>, MutableLiveData<Object>> events = new HashMap<>();

    public static EventStore get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(EventStore.class);
    }

    public MutableLiveData<Object> get(Class<?> eventClass) {
        MutableLiveData<Object> data = events.get(eventClass);
        if (data == null) {
            data = new MutableLiveData<>();
            events.put(eventClass, data);
        }
        return data;
    }
}
