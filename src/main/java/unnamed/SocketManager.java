/*
 * Keeps one socket.io connection for the process, built lazily. connect creates the socket once,
 * using WebSocket transport only, and passes incoming events to every registered listener. Connect
 * and disconnect notices are posted to the main thread. Event payloads go to listeners on the
 * socket's own thread. emit needs connect to have run first.
 */
package unnamed;

import com.garlalio.livevideocallgirls.AppController;
import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.utils.RxScheduler;

import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/** The app's one socket.io connection: envelopes {"en", "data"} both ways on the event EVENT. */
public class SocketManager {
    public static final String EVENT = "event";
    private static SocketManager instance;
    /**
     * Copy-on-write, so listeners can be added or removed while another thread loops over the
     * list.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private Socket socket;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void addListener(SocketListener listener) {
        // Repeated adds are ignored, so each listener gets every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A listener added after the connection is up gets the connected state at once, on the
        // caller's thread, because the connect event has already fired.
        if (socket != null && socket.connected()) {
            listener.onSocketChanged(new SocketMessage(true));
        }
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    public synchronized void connect() {
        // Later calls return here, so the handlers are registered only once.
        if (socket != null) {
            return;
        }
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};
        // The URL comes from a string resource read through AppController, so the Application must
        // already be created.
        socket = IO.socket(URI.create(AppController.getInstance().getString(R.string.socket_url)), options);
        socket.on(Socket.EVENT_CONNECT, args -> notifyState(true));
        socket.on(Socket.EVENT_DISCONNECT, args -> notifyState(false));
        socket.on(EVENT, args -> {
            for (SocketListener listener : listeners) {
                // The args varargs array is passed through unchanged.
                listener.call(args);
            }
        });
        socket.connect();
    }

    private void notifyState(boolean connected) {
        // Each listener gets its own new SocketMessage, delivered on the main thread.
        RxScheduler.runOnUi(value -> {
            for (SocketListener listener : listeners) {
                listener.onSocketChanged(new SocketMessage(connected));
            }
        });
    }

    public void emit(JSONObject message) {
        socket.emit(EVENT, message);
    }
}
