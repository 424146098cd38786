/*
 * Holds a remote user's delay, jitter, loss and audio quality and prints them as a multi-line
 * report after StatsData's own text.
 */
package unnamed;

public class RemoteStatsData extends StatsData {
    private int videoDelay, audioNetDelay, audioNetJitter, audioLoss;
    /**
     * Starts as "Unknown", so the report shows a word until a quality is set. The int fields start
     * at 0.
     */
    private String audioQuality = "Unknown";

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    @Override
    public String toString() {
        // Uses plain concatenation, so the numbers print in full with no locale formatting.
        return "Remote " + super.toString() + "\nVideo delay: " + videoDelay + "ms\nAudio net delay/jitter: "
                + audioNetDelay + "/" + audioNetJitter + "ms\nAudio loss: " + audioLoss + "%\nAudio quality: "
                + audioQuality;
    }
}
