// Stand-in for the Agora RTC engine's video encoder settings.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static class VideoDimensions {
        public int width, height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only dimensions are kept; the engine's class also carries frame rate, bitrate and
     * orientation mode.
     */
    public VideoDimensions dimensions;

    public VideoEncoderConfiguration(VideoDimensions dimensions) {
        this.dimensions = dimensions;
    }
}
