/*
 * Base for one user's call statistics: the setters store video size, frame rate and send/receive
 * quality labels, and toString renders them as the two lines drawn over that user's video.
 */
package unnamed;

public abstract class StatsData {
    private int width, height, framerate;
    private String sendQuality = "Unknown", recvQuality = "Unknown";

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

    @Override
    public String toString() {
        // Example: width 640, height 360, frame rate 24 and qualities Good/Poor render as "640x360
        // 24fps", then a new line "Quality send/recv: Good/Poor"; labels never set still print
        // "Unknown".
        return width + "x" + height + " " + framerate + "fps\nQuality send/recv: " + sendQuality + "/" + recvQuality;
    }
}
