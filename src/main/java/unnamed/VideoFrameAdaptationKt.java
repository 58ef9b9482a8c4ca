/*
 * Applies WebRTC frame adaptation parameters: adaptFrame returns null when the frame is to be
 * dropped, and otherwise wraps a cropped and scaled buffer in a new frame carrying the parameters'
 * timestamp. The default onFrameCaptured passes the adapted frame to the processor's one-argument
 * onFrameCaptured.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;

public final class VideoFrameAdaptationKt {
   public static void $default$onFrameCaptured(VideoProcessor $this, VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
      VideoFrame adaptedFrame = adaptFrame(frame, parameters);
      if (adaptedFrame != null) {
         $this.onFrameCaptured(adaptedFrame);
         // The adapted frame holds the buffer produced by cropAndScale and is released here after
         // the processor returns; the caller's frame is left as it was.
         adaptedFrame.release();
      }

   }

   @Nullable
   public static VideoFrame adaptFrame(VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
      if (parameters.drop) {
         return null;
      } else {
         VideoFrame.Buffer buffer = frame.getBuffer().cropAndScale(parameters.cropX, parameters.cropY,
               parameters.cropWidth, parameters.cropHeight, parameters.scaleWidth, parameters.scaleHeight);
         return new VideoFrame(buffer, frame.getRotation(), parameters.timestampNs);
      }
   }
}
