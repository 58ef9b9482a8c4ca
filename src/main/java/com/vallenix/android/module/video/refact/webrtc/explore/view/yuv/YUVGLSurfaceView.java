/*
 * GL texture view that draws YUV planes through a YUVRenderer. The constructor sets up a GLES 2
 * context with an 8-bit RGBA, 16-bit depth config and a non-opaque surface, and updateFrame pushes
 * new planes to the renderer and then asks for one redraw.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.yuv;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.YUVRenderer;

public class YUVGLSurfaceView extends GLTextureView {

    private YUVRenderer renderer;

    public YUVGLSurfaceView(Context context) {
        this(context, null);
    }

    public YUVGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //上下文版本设置
        setEGLContextClientVersion(2);
        //颜色格式
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        //支持透明背景
        setOpaque(false);
        renderer = new YUVRenderer(context, this);
        setRenderer(renderer);
        //按需渲染
        setRenderMode(0);
    }

    /**
     * 更新帧数据并请求重绘
     */
    public void updateFrame(int format, int w, int h, byte[] y, byte[] u, byte[] v) {
        if (null != renderer) {
            renderer.update(format, w, h, y, u, v);
            // Drawing happens only on request, so each update asks for one.
            requestRender();
        }
    }
}
