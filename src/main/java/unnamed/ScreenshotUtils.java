/*
 * Captures an activity window as a bitmap and saves it to the photo album. TextureView content is
 * captured separately and drawn over the captured image at its position in the window. After a
 * save succeeds, a preview is attached and shrinks away. On API levels M up to but not including
 * Q, storage permission is requested before capture.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotUtils {

    /**
     * Pairs a TextureView frame with its [x, y] position in the window, as filled by
     * `getLocationInWindow`.
     */
    public static class OverlayInfo {
        public final Bitmap bitmap;
        public final int[] location;

        public OverlayInfo(Bitmap bitmap, int[] location) {
            this.bitmap = bitmap;
            this.location = location;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int[] getLocation() {
            return location;
        }
    }

    public static void requestStoragePermission(FbActivity activity, Runnable runnable) {
        ScreenshotUtils.requestStoragePermissionNow(activity, runnable);
    }

    public static void requestStoragePermissionNow(@NonNull FbActivity activity, @NonNull Runnable runnable) {
        PermissionRequest request = PermissionRequest.with(activity);
        request.permission("android.permission.WRITE_EXTERNAL_STORAGE");
        // The grant result reaches `checkStoragePermission` as its boolean argument.
        request.execute(granted -> checkStoragePermission(runnable, activity, granted));
    }

    /**
     * When granted, the action runs. When denied forever, only a toast appears. Otherwise a
     * non-cancelable dialog asks again on the positive click, which can repeat until the
     * permission is granted or denied forever; the negative click drops the action.
     */
    public static void checkStoragePermission(Runnable runnable, FbActivity activity, boolean checkSetting) {
        if (checkSetting) {
            runnable.run();
        } else if (StoragePermissionChecker.getInstance().isDeniedForever()) {
            ToastUtils.showShort("\u6b64\u529f\u80fd\u9700\u8981\u5141\u8bb8\u5b58\u50a8\u6743\u9650");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setDialogManager(activity.getDialogManager());
            builder.setMessage("\u6b64\u529f\u80fd\u9700\u8981\u5141\u8bb8\u5b58\u50a8\u6743\u9650");
            builder.setCancelable(false);
            builder.setPositiveButton("");
            builder.setNegativeButton("");
            builder.setListener(new AlertDialog.Listener(){

                @Override
                public void onPositiveClick() {
                    ScreenshotUtils.requestStoragePermission(activity, runnable);
                }

                @Override
                public void onNegativeClick() {
                }
            });
            builder.build().show();
        }
    }

    public static List<TextureView> findTextureViews(@NonNull View view) {
        ArrayList<TextureView> textureViews = new ArrayList<TextureView>();
        // INVISIBLE and GONE views prune their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return textureViews;
        }
        // A TextureView is collected without descending further; children are searched depth-first
        // in child order.
        if (view instanceof TextureView) {
            textureViews.add((TextureView)view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = viewGroup.getChildAt(i);
                textureViews.addAll(ScreenshotUtils.findTextureViews(child));
            }
        }
        return textureViews;
    }

    public static Bitmap drawViewToBitmap(@NonNull View view) {
        // A zero width or height makes `createBitmap` throw an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getDrawingCacheBitmap(@NonNull View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap rawBitmap = view.getDrawingCache();
        // When the drawing cache gives no bitmap, the view is drawn directly into a new bitmap
        // instead.
        if (rawBitmap == null) {
            MediaLogger.logBitmapError("decorView.getDrawingCache() return null", 0, 0);
            rawBitmap = ScreenshotUtils.drawViewToBitmap(view);
        }
        Bitmap bitmap = null;
        if (rawBitmap == null) {
            MediaLogger.logBitmapError("getViewBitmap() return null", 0, 0);
        } else {
            try {
                // The bitmap that leaves the method is a copy made here, because the source is
                // recycled below; if the copy fails, null is returned.
                bitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight());
            }
            catch (IllegalArgumentException e) {
                MediaLogger.logBitmapError(e.getMessage(), rawBitmap.getWidth(), rawBitmap.getHeight());
            }
        }
        // The cache is disabled and destroyed, and the source recycled, on every path.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        if (rawBitmap != null) {
            rawBitmap.recycle();
        }
        return bitmap;
    }

    public static Bitmap overlayBitmap(@NonNull Bitmap bitmap, @NonNull OverlayInfo overlayInfo) {
        // The result has the base's size and config, so any overlay part outside it is clipped.
        // The base is drawn at the origin and the overlay with its top-left corner at location[0],
        // location[1].
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas cv = new Canvas(result);
        cv.drawBitmap(bitmap, new Matrix(), null);
        cv.drawBitmap(overlayInfo.getBitmap(), overlayInfo.getLocation()[0], overlayInfo.getLocation()[1], null);
        // Both inputs are recycled, so callers must use only the returned bitmap.
        bitmap.recycle();
        overlayInfo.getBitmap().recycle();
        return result;
    }

    public static void saveBitmapToAlbum(@NonNull Activity activity, @NonNull Bitmap bitmap, Consumer<Boolean> callback) {
        String fileName = String.format("screenshot-%s.%s", System.currentTimeMillis(), "jpg");
        // The callback, which may be null, receives the boolean result of the album save.
        if (com.vallenix.android.common.util.ImageUtils.saveImageToAlbum(activity, bitmap)) {
            if (callback != null) {
                callback.accept(true);
            }
        } else if (callback != null) {
            callback.accept(false);
        }
    }

    public static void captureActivityBitmap(Activity activity, Consumer<Bitmap> callback) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        Bitmap screenshot = ScreenshotUtils.getDrawingCacheBitmap(decorView);
        // A failed capture reports null and skips the overlay work.
        if (screenshot == null) {
            if (callback != null) {
                callback.accept(null);
            }
            return;
        }
        List<TextureView> textureViews = ScreenshotUtils.findTextureViews(decorView);
        ArrayList<OverlayInfo> overlays = new ArrayList<OverlayInfo>();
        if (!CollectionUtils.isEmpty(textureViews)) {
            for (TextureView textureView : textureViews) {
                Bitmap bitmap = textureView.getBitmap();
                // A TextureView with no frame available is skipped.
                if (bitmap == null) continue;
                int[] location = new int[2];
                textureView.getLocationInWindow(location);
                overlays.add(new OverlayInfo(bitmap, location));
            }
        }
        if (!CollectionUtils.isEmpty(overlays)) {
            for (OverlayInfo overlay : overlays) {
                // Each pass returns a new bitmap and recycles the previous one. Overlays are
                // applied in tree order, so later views draw over earlier ones.
                screenshot = ScreenshotUtils.overlayBitmap(screenshot, overlay);
            }
        }
        if (callback != null) {
            callback.accept(screenshot);
        }
    }

    public static void saveScreenshot(FbActivity activity) {
        // On a successful save, a toast appears and an ImageView showing the screenshot is
        // attached to the first child of the content view.
        Consumer<Bitmap> captureCallback = screenshot -> {
            if (screenshot == null) {
                unnamed.ToastUtils.show("");
                return;
            }
            ScreenshotUtils.saveBitmapToAlbum(activity, screenshot, saved -> {
                if (!saved.booleanValue()) {
                    unnamed.ToastUtils.show(activity, "");
                    return;
                }
                unnamed.ToastUtils.show(activity, "\u5df2\u4fdd\u5b58\u5230\u624b\u673a\u76f8\u518c");
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(screenshot);
                ViewGroup parent = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
                ViewHelper.attach(parent, imageView);
                // Scales from full size to zero on both axes around the view's center; pivot type
                // 1 is `Animation.RELATIVE_TO_SELF`.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setDuration(500L);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener(){

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // The image is cleared and the view removed before the bitmap is recycled,
                        // so no attached view still draws it.
                        imageView.setImageBitmap(null);
                        imageView.clearAnimation();
                        parent.removeView(imageView);
                        screenshot.recycle();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageView.startAnimation(scaleAnimation);
            });
        };
        // From API 23 up to but not including API 29, capture waits for the storage permission;
        // other levels capture at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ScreenshotUtils.requestStoragePermissionNow(activity, () -> ScreenshotUtils.captureActivityBitmap(activity, captureCallback));
        } else {
            ScreenshotUtils.captureActivityBitmap(activity, captureCallback);
        }
    }
}
