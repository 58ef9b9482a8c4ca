package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.dlna.DeviceInfo;
import com.vallenix.android.dlna.MediaInfo;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting to a TV over UPnP/DLNA: searches the network for TVs (media renderers), casts a video to
 * the one chosen and keeps its controller until it is let go.
 */
public final class DlnaManager {
    /** How long a search listens for TVs to answer. */
    public static final int SEARCH_SECONDS = 5;
    private static final DlnaManager INSTANCE = new DlnaManager();

    /** Told the TVs a search found (none is an answer too). */
    public interface SearchListener {
        void onDevicesFound(List<DeviceInfo> devices);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private UpnpServiceImpl service;
    private DlnaController controller;

    private DlnaManager() {
    }

    public static DlnaManager getInstance() {
        return INSTANCE;
    }

    /** Searches for TVs; after {@link #SEARCH_SECONDS} the listener gets those that answered. */
    public void search(SearchListener listener) {
        if (service == null) {
            service = new UpnpServiceImpl();
        }
        service.getRegistry().removeAllRemoteDevices();
        service.getControlPoint().search(SEARCH_SECONDS);
        main.postDelayed(() -> {
            List<DeviceInfo> devices = new ArrayList<>();
            for (Device device : service.getRegistry().getDevices()) {
                devices.add(new DeviceInfo(device));
            }
            listener.onDevicesFound(devices);
        }, SEARCH_SECONDS * 1000L);
    }

    /** Casts the media to the TV; once it plays there, its controller is {@link #getController()}. */
    public void connect(DeviceInfo device, MediaInfo mediaInfo, DlnaCallback callback) {
        DlnaController candidate = new DlnaController(service.getControlPoint(), device);
        candidate.cast(mediaInfo, new DlnaCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                controller = candidate;
                callback.onSuccess(invocation);
            }

            @Override
            public void onFailure(ActionInvocation invocation, String message) {
                callback.onFailure(invocation, message);
            }
        });
    }

    /** The controller of the TV cast to, or null. */
    public DlnaController getController() {
        return controller;
    }

    /** Lets the TV go. */
    public void disconnect(DlnaController controller) {
        if (this.controller == controller) {
            this.controller = null;
        }
    }
}
