// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served): playback callbacks of SVGAImageView.
package com.opensource.svgaplayer;

/** Told about playback of an {@link SVGAImageView}. */
public interface SVGACallback {
    void onPause();

    /** The last loop ended (or the animation was stopped). */
    void onFinished();

    /** One loop ended and the next begins. */
    void onRepeat();

    /** A frame is shown; {@code percentage} is the position within the loop, 0..1. */
    void onStep(int frame, double percentage);
}
