/*
 * Lists the video sizes the encoder can use, smallest first. LiveConfig.getVideoDimenIndex picks
 * one by index, so reordering the array changes the size used.
 */
package unnamed;

import io.agora.rtc.video.VideoEncoderConfiguration.VideoDimensions;

public class RtcConstants {
    public static final VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoDimensions(320, 240),
            new VideoDimensions(480, 360),
            new VideoDimensions(640, 360),
            new VideoDimensions(640, 480),
            new VideoDimensions(960, 720)
    };
}
