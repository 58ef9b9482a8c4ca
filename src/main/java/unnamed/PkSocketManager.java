package unnamed;

import androidx.annotation.Nullable;

import com.vallenix.android.module.pk.data.PkInfo;
import com.vallenix.android.module.pk.data.PkRspInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The PK channel: a web socket to the server's PK service of the current course
 * ({@code .../android/<course>/pk/socket}) that pushes what happens in the user's PKs, each message
 * {@code {type, data}} (type 204: a PK's state, a {@link PkInfo}). Its listeners hear every message
 * and the socket's state; one socket at a time.
 */
public class PkSocketManager {

    /** Hears the PK channel. */
    public abstract static class Listener {
        public abstract void onMessage(int type, PkRspInfo info);

        public abstract void onOpen();

        public abstract void onClosed(int code, String reason);

        public abstract void onClosing(int code, String reason);

        public abstract void onFailure(Throwable e, @Nullable Response response);
    }

    /** The message type of a PK's state. */
    public static final int TYPE_PK_INFO = 204;

    private static final PkSocketManager INSTANCE = new PkSocketManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket socket;

    public static PkSocketManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Opens the socket unless one is open. */
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        String url = ApiUrls.pk("socket").replaceFirst("^http", "ws");
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                for (Listener l : listeners) {
                    l.onOpen();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject message = new JSONObject(text);
                    int type = message.optInt("type");
                    JSONObject data = message.optJSONObject("data");
                    Class<? extends PkRspInfo> kind = type == TYPE_PK_INFO ? PkInfo.class : PkRspInfo.class;
                    PkRspInfo info = JsonMapper.getGson().fromJson(data == null ? "{}" : data.toString(), kind);
                    for (Listener l : listeners) {
                        l.onMessage(type, info);
                    }
                } catch (Exception e) {
                    webSocket.cancel();
                    onFailure(webSocket, e, null);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                for (Listener l : listeners) {
                    l.onClosing(code, reason);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (PkSocketManager.this) {
                    if (socket == webSocket) {
                        closed();
                    }
                }
                for (Listener l : listeners) {
                    l.onClosed(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                synchronized (PkSocketManager.this) {
                    if (socket == webSocket) {
                        closed();
                    }
                }
                for (Listener l : listeners) {
                    l.onFailure(t, response);
                }
            }
        });
    }

    private synchronized void closed() {
        socket = null;
    }
}
