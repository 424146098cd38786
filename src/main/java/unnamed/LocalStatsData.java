/*
 * Collects the local side's call statistics through setters and prints them as a multi-line
 * report. The report starts with whatever StatsData.toString adds.
 */
package unnamed;

import java.util.Locale;

public class LocalStatsData extends StatsData {
    private int lastMileDelay, videoSendBitrate, videoRecvBitrate, audioSendBitrate, audioRecvBitrate;
    private int sendLoss, recvLoss;
    private double cpuApp, cpuTotal;

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        this.videoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        this.videoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        this.audioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        this.audioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }

    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal point in the CPU figures. %.1f rounds to one place
        // and %% prints a literal percent sign, so a cpuApp of 12.34 prints as 12.3%. The ms and
        // kbps units are labels only; nothing here converts the values.
        return String.format(Locale.US, "Local %s\nLast mile: %dms\nVideo send/recv: %d/%dkbps\n"
                        + "Audio send/recv: %d/%dkbps\nCPU app/total: %.1f%%/%.1f%%\nLoss send/recv: %d%%/%d%%",
                super.toString(), lastMileDelay, videoSendBitrate, videoRecvBitrate, audioSendBitrate,
                audioRecvBitrate, cpuApp, cpuTotal, sendLoss, recvLoss);
    }
}
