/*
 * Immutable value holding one connected flag, fixed at construction and read through isConnected.
 */
package unnamed;

/** The socket connection's state as told to listeners. */
public class SocketMessage {
    private final boolean connected;

    public SocketMessage(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
