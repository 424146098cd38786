/*
 * Holds the room name and token that BaseRtcActivity passes to joinChannel. BaseActivity keeps one
 * static instance, so values set here apply to the next channel joined.
 */
package unnamed;

public class LiveConfig {
    private String roomName;
    private String token;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // Index into RtcConstants.VIDEO_DIMENSIONS (640x360).
    public int getVideoDimenIndex() {
        return 2;
    }
}
