package com.vallenix.android.servant.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

/**
 * This view is overlaid on top of the camera preview.
 * It adds the viewfinder rectangle and partial
 * transparency outside of it, as well as the laser scanner animation.
 * 
 */
public class ViewfinderView extends View {
    /**
     * Delegate for ViewfinderView.
     * 
     */
	public interface IViewfinderViewDelegate {
	    /**
	     * Get scan mode.
	     */
	    int getMode();
    }
	
	/**
	 * One step per draw; with the 80 ms delay a full pulse takes 8 × 80 = 640 ms.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final long ANIMATION_DELAY = 80L;
	/**
	 * Alpha 0xB0 darkens everything outside the frame.
	 */
	private static final int COLOR_MASK = Color.parseColor("#B0000000");
	private static final int COLOR_LASER = Color.parseColor("#ffcc0000");
	/**
	 * Extra margin, in pixels, around bigFrame for the partial redraw region.
	 */
	private static final int POINT_SIZE = 6;
	/**
	 * Inset of the clear window inside the frame image.
	 */
	private static final int FRAME_PADDING = UIUtils.dip2pix(2);

	private Rect bigFrame;
	private Rect smallFrame;
	private Paint paint;
	private Bitmap frameBitmap;
	private int scannerAlpha = 0;

	private IViewfinderViewDelegate delegate;

	private CameraManager cameraManager;
	private Bitmap bitmap;

	/**
	 * This constructor is used when the class is built from an XML resource.
	 * 
	 * @param context Context
	 * @param attrs AttributeSet
	 * 
	 */
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ViewfinderView(Context context) {
		super(context);
		init();
	}
	public ViewfinderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		{
			if (bigFrame == null) {
				Rect rect= cameraManager.getFramingRect(delegate.getMode());
				// No framing rect yet: draw nothing and try again on the next draw.
				if (rect == null) {
					return;
				}
				// The framing rect is rotated 90° onto the screen and cached. Example: screen y
				// 1920, rect (100, 200, 700, 900) gives left 1920 − 900 = 1020, top 100, bigFrame
				// (1020, 100, 1720, 700).
				int top = rect.left;
				int left = cameraManager.getConfigManager().getScreenResolution().y - rect.bottom;
				bigFrame = new Rect(left, top, left + rect.height(), top + rect.width());
			}
			if (smallFrame == null) {
				smallFrame = new Rect(bigFrame.left + FRAME_PADDING, bigFrame.top + FRAME_PADDING, bigFrame.right - FRAME_PADDING, bigFrame.bottom - FRAME_PADDING);
			}
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(COLOR_MASK);
		// Four rectangles mask above, left of, right of and below smallFrame; its interior stays
		// clear.
		canvas.drawRect(0, 0, width, smallFrame.top, paint);
		canvas.drawRect(0, smallFrame.top, smallFrame.left, smallFrame.bottom, paint);
		canvas.drawRect(smallFrame.right, smallFrame.top, width, smallFrame.bottom, paint);
		canvas.drawRect(0, smallFrame.bottom, width, height, paint);

		{
			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_frame);
			}
			
			canvas.drawBitmap(frameBitmap, null, bigFrame, paint);

			// Draw a red "laser scanner" line through the middle to show
			// decoding is active
			paint.setColor(COLOR_LASER);
			paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			// The modulo keeps the index inside SCANNER_ALPHA.
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			int middle = smallFrame.top + smallFrame.height() / 2;
			canvas.drawRect(smallFrame.left, middle - 1, smallFrame.right, middle + 1, paint);
			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, bigFrame.left - POINT_SIZE, bigFrame.top - POINT_SIZE,
					bigFrame.right + POINT_SIZE, bigFrame.bottom + POINT_SIZE);
			
			// A result bitmap, once set, is drawn at half size from the canvas origin.
			if (bitmap != null) {
				Matrix m = new Matrix();
				m.postScale(.5f, .5f);
				canvas.drawBitmap(bitmap, m, null);
			}
			
		}
	}
	
	public void setDelegate(IViewfinderViewDelegate delegate) {
		this.delegate = delegate;
	}
	
	public void setResult(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}
}
