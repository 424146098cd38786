/*
 * SocketManager calls onSocketChanged on the main thread. It calls call on whatever thread the
 * socket delivers events on.
 */
package unnamed;

import io.socket.emitter.Emitter;

/** Gets each envelope from the socket as call(JSONObject) and the connection's state. */
public interface SocketListener extends Emitter.Listener {
    void onSocketChanged(SocketMessage socketMessage);
}
