package com.vallenix.android.question.common.render.primemanual.analysis.smartpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.question.common.data.primemanual.PrimeManualSmartpenUserAnswer.MarkData;

import java.util.Collections;
import java.util.List;

import unnamed.ComponentOwner;
import unnamed.ImageLoader;

/**
 * Shows a reviewed answer image with the teacher's marks on it: each mark is a circle with its
 * score at the place the teacher put it; a tap on a mark tells the {@link MarkListener}.
 */
public class ManualMarkComponent {

    /** Hears a tap on the mark at {@code index} of the marks rendered. */
    public interface MarkListener {
        void onMarkClick(int index, MarkData mark);
    }

    /** The image fitted into the view and centred, with its marks drawn over it. */
    public static class MarkView extends View {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap image;
        private List<MarkData> marks = Collections.emptyList();
        private MarkListener markListener;

        public MarkView(Context context) {
            super(context);
            circlePaint.setColor(Color.RED);
            circlePaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.RED);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setMarkListener(MarkListener markListener) {
            this.markListener = markListener;
        }

        void show(Bitmap image, List<MarkData> marks) {
            this.image = image;
            this.marks = marks;
            invalidate();
        }

        /** The image at its own size with the marks drawn on it; null until the image has loaded. */
        public Bitmap getBitmap() {
            if (image == null) {
                return null;
            }
            Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
            drawMarks(new Canvas(bitmap));
            return bitmap;
        }

        /** A mark's radius in the image's pixels: a twentieth of the image's width. */
        private float radius() {
            return Math.max(8, image.getWidth() / 20f);
        }

        private void drawMarks(Canvas canvas) {
            float radius = radius();
            circlePaint.setStrokeWidth(radius / 8);
            textPaint.setTextSize(radius);
            for (MarkData mark : marks) {
                canvas.drawCircle(mark.x, mark.y, radius, circlePaint);
                String score = mark.score == (long) mark.score ? String.valueOf((long) mark.score) : String.valueOf(mark.score);
                canvas.drawText(score, mark.x, mark.y + radius / 3, textPaint);
            }
        }

        private float scale() {
            return Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = scale();
            canvas.save();
            canvas.translate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(image, 0, 0, null);
            drawMarks(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (image == null || markListener == null || getWidth() == 0 || getHeight() == 0) {
                return super.onTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                float scale = scale();
                // The tap in the image's pixels.
                float x = (event.getX() - (getWidth() - image.getWidth() * scale) / 2) / scale;
                float y = (event.getY() - (getHeight() - image.getHeight() * scale) / 2) / scale;
                float radius = radius();
                for (int i = 0; i < marks.size(); i++) {
                    MarkData mark = marks.get(i);
                    if (Math.hypot(x - mark.x, y - mark.y) <= radius) {
                        markListener.onMarkClick(i, mark);
                        break;
                    }
                }
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    private final MarkView markView;
    private final ComponentOwner owner;

    public ManualMarkComponent(MarkView markView, ComponentOwner owner) {
        this.markView = markView;
        this.owner = owner;
    }

    /** Loads {@code imageUrl} and shows it with {@code marks} while the owner is still there. */
    public void render(String imageUrl, List<MarkData> marks, MarkListener listener) {
        markView.setMarkListener(listener);
        ImageLoader.getInstance().loadBitmap(imageUrl, bitmap -> {
            if (bitmap != null && owner.isActive()) {
                markView.show(bitmap, marks);
            }
        });
    }
}
