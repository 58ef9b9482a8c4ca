package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a nine-patch from a plain bitmap: the stretchable columns and rows are given in pixels
 * (or, for columns, as a fraction of the width), the rest keeps its size. Builds the chunk the
 * platform's {@link NinePatch} reads.
 */
public class NinePatchBuilder {

    private final int width;
    private final int height;
    private final List<int[]> xRegions = new ArrayList<>();
    private final List<int[]> yRegions = new ArrayList<>();

    public NinePatchBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Stretches {@code length} pixels of columns from {@code start}. */
    public NinePatchBuilder addXRegion(int start, int length) {
        xRegions.add(new int[]{start, Math.min(width, start + length)});
        return this;
    }

    /** Stretches {@code length} pixels of columns from the fraction {@code startPercent} of the width. */
    public NinePatchBuilder addXRegionPercent(float startPercent, int length) {
        return addXRegion((int) (width * startPercent), length);
    }

    /** Stretches {@code length} pixels of rows from {@code start}. */
    public NinePatchBuilder addYRegion(int start, int length) {
        yRegions.add(new int[]{start, Math.min(height, start + length)});
        return this;
    }

    public NinePatchDrawable build(Resources resources, Bitmap bitmap) {
        byte[] chunk = chunk();
        return new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
    }

    /** The serialized Res_png_9patch: header, x divs, y divs, colors (all "no color"). */
    private byte[] chunk() {
        List<int[]> xs = xRegions.isEmpty() ? single(width) : xRegions;
        List<int[]> ys = yRegions.isEmpty() ? single(height) : yRegions;
        int colors = (xs.size() * 2 + 1) * (ys.size() * 2 + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + xs.size() * 8 + ys.size() * 8 + colors * 4)
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) (xs.size() * 2));
        buffer.put((byte) (ys.size() * 2));
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0).putInt(0).putInt(0).putInt(0);
        buffer.putInt(0);
        for (int[] r : xs) {
            buffer.putInt(r[0]).putInt(r[1]);
        }
        for (int[] r : ys) {
            buffer.putInt(r[0]).putInt(r[1]);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }

    private static List<int[]> single(int size) {
        List<int[]> l = new ArrayList<>();
        l.add(new int[]{0, size});
        return l;
    }
}
