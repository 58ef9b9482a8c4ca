// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served): a parsed .svga movie.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed movie: its view box, frame rate, frame count and the bitmaps it carries. Built by
 * {@link SVGAParser}; drawn by {@link SVGADrawable}.
 */
public class SVGAVideoEntity {
    final float viewBoxWidth;
    final float viewBoxHeight;
    final int fps;
    final int frames;
    final List<Bitmap> images;

    SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames, List<Bitmap> images) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 1);
        this.images = Collections.unmodifiableList(new ArrayList<>(images));
    }

    /** Length of one loop in milliseconds. */
    long durationMillis() {
        return frames * 1000L / fps;
    }
}
