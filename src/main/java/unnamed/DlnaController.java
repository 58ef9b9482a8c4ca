package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import com.vallenix.android.dlna.DeviceInfo;
import com.vallenix.android.dlna.MediaInfo;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;

/**
 * Drives the TV a video is cast to through the UPnP AVTransport and RenderingControl actions; the
 * answers come on the main thread. It knows whether the TV plays and since when.
 */
public class DlnaController {
    private final ControlPoint controlPoint;
    private final DeviceInfo deviceInfo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean playing;
    private long playStartTime;

    public DlnaController(ControlPoint controlPoint, DeviceInfo deviceInfo) {
        this.controlPoint = controlPoint;
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** When the TV started playing (ms), shifted by seeks so that now less it is the position. */
    public long getPlayStartTime() {
        return playStartTime;
    }

    /** Hands the media to the TV (its address and DIDL-Lite description) and starts it. */
    public void cast(MediaInfo mediaInfo, DlnaCallback callback) {
        ActionInvocation setUri = new ActionInvocation("SetAVTransportURI");
        DidlMetadata.logLiveCast("cast", "uri", mediaInfo.getUri(), "metadata", DidlMetadata.fromMediaInfo(mediaInfo));
        setUri.setInput("CurrentURI", mediaInfo.getUri());
        setUri.setInput("CurrentURIMetaData", DidlMetadata.fromMediaInfo(mediaInfo));
        run(setUri, new DlnaCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                play(callback);
            }

            @Override
            public void onFailure(ActionInvocation invocation, String message) {
                callback.onFailure(invocation, message);
            }
        });
    }

    public void play(DlnaCallback callback) {
        run(new ActionInvocation("Play"), then(callback, () -> {
            playing = true;
            playStartTime = System.currentTimeMillis();
        }));
    }

    public void pause(DlnaCallback callback) {
        run(new ActionInvocation("Pause"), then(callback, () -> playing = false));
    }

    public void stop(DlnaCallback callback) {
        run(new ActionInvocation("Stop"), then(callback, () -> playing = false));
    }

    public void seek(long seconds, DlnaCallback callback) {
        ActionInvocation seek = new ActionInvocation("Seek");
        seek.setInput("Unit", "REL_TIME");
        seek.setInput("Target", String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60));
        run(seek, then(callback,
                () -> playStartTime = System.currentTimeMillis() - seconds * 1000));
    }

    /** The answer's value is the TV's PositionInfo. */
    public void getPositionInfo(DlnaCallback callback) {
        run(new ActionInvocation("GetPositionInfo"), callback);
    }

    /** The answer's value is the TV's volume (an Integer). */
    public void getVolume(DlnaCallback callback) {
        run(new ActionInvocation("GetVolume"), callback);
    }

    public void setVolume(int volume, DlnaCallback callback) {
        ActionInvocation setVolume = new ActionInvocation("SetVolume");
        setVolume.setInput("Channel", "Master");
        setVolume.setInput("DesiredVolume", volume);
        run(setVolume, callback);
    }

    private static DlnaCallback then(DlnaCallback callback, Runnable onDone) {
        return new DlnaCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                onDone.run();
                callback.onSuccess(invocation);
            }

            @Override
            public void onResult(ActionInvocation invocation, Object value) {
                callback.onResult(invocation, value);
            }

            @Override
            public void onFailure(ActionInvocation invocation, String message) {
                callback.onFailure(invocation, message);
            }
        };
    }

    private void run(ActionInvocation invocation, DlnaCallback callback) {
        controlPoint.execute(deviceInfo.getDevice(), invocation, new ControlPoint.ActionCallback() {
            @Override
            public void success(ActionInvocation done, Object result) {
                main.post(() -> {
                    callback.onSuccess(done);
                    callback.onResult(done, result);
                });
            }

            @Override
            public void failure(ActionInvocation failed, String message) {
                main.post(() -> callback.onFailure(failed, message));
            }
        });
    }
}
