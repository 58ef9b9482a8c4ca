/*
 * Makes a grayscale copy of a bitmap by drawing it onto a new bitmap of the same size through a
 * paint whose color filter removes all saturation.
 */
package com.vallenix.android.servant.lotterycard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class BitmapUtil {
    /**
     * 将彩色图转换为灰度图
     *
     * @param bmpOrigin 彩色图像
     * @return 灰度图像
     */
    public static Bitmap toGray(Bitmap bmpOrigin)
    {
        int width = bmpOrigin.getWidth();
        int height = bmpOrigin.getHeight();
        // 创建一个同样大小的位图
        Bitmap bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // 创建画布
        Canvas c = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(colorMatrixFilter);
        c.drawBitmap(bmpOrigin, 0, 0, paint);
        return bmpGray;
    }
}
