package unnamed;

import com.tencent.imsdk.TIMGroupTipsElem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands group tips on to the screens that listen for them. */
public class IMGroupTipsManager {
    private static final IMGroupTipsManager INSTANCE = new IMGroupTipsManager();
    private final List<IMGroupTipsListener> listeners = new CopyOnWriteArrayList<>();

    public static IMGroupTipsManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IMGroupTipsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMGroupTipsListener listener) {
        listeners.remove(listener);
    }

    public void onGroupTipsReceived(TIMGroupTipsElem elem) {
        for (IMGroupTipsListener listener : listeners) {
            listener.onGroupTipsReceived(elem);
        }
    }
}
