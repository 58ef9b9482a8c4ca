/*
 * Lets the user adjust a crop rectangle on each of several images paged in a ViewPager, then
 * decodes each chosen region and returns the crops to the caller. The bmpUris parameter is a
 * comma-separated list of file paths, and each path becomes a page whose CropImageView carries one
 * HighlightView. A page's rectangle lives in one of two places. The adapter's cropViews map holds
 * views for pages currently instantiated, and cropRects keeps the last rectangle of pages the
 * pager has destroyed. On confirm, every path is decoded off the main thread and the resulting
 * CropData list is set as the activity result under "crop.data".
 */
package com.vallenix.android.smartpen.book.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.image.crop.CropData;
import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.module.ocr.base.ui.crop.HighlightView;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.smartpen.book.databinding.SmartpenClipImageActivityBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CollectionUtils;
import unnamed.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.ViewHelper;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.RotatedImage;
import io.reactivex.schedulers.Schedulers;

@Route("/smartpen/image/crop")
public class CropImageActivity extends BaseActivity {

    @RequestParam
    public String bmpUris;

    /**
     * Holds the last crop rectangle per page index, saved by PageAdapter.destroyItem when a page
     * leaves the pager. It is used both to restore the highlight when that page is rebuilt and as
     * the crop source on confirm. The adapter receives this same map instance, so its writes are
     * seen here.
     */
    public Map<Integer, Rect> cropRects = new HashMap<>();

    public SmartpenClipImageActivityBinding binding;
    public PageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SmartpenClipImageActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        if (CollectionUtils.isEmpty(bmpUris)) {
            onMissingParams();
            return;
        }
        String[] uris = bmpUris.split(",");
        // A value such as "," is non-empty but splits into a zero-length array, so this second
        // check is still needed.
        if (CollectionUtils.isEmpty(uris)) {
            onMissingParams();
            return;
        }

        binding.tip.setText("一次仅支持提交一道题目");
        binding.cancel.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.confirm.setOnClickListener(v -> {
            getDialogManager().showProgress(CropImageActivity.this, "");
            // Each path is mapped to one CropData on the io scheduler. buffer(uris.length) gathers
            // them into a single list, so onSuccess runs once with every crop.
            Observable.fromArray(uris).map(uri -> {
                FileInputStream input = new FileInputStream(uri);
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(input, false);
                // The page index is recovered by searching for the path, so if the same path
                // appears twice both emissions resolve to the first matching index and share its
                // rectangle.
                int index = 0;
                for (int i = 0; i < uris.length; i++) {
                    if (uri.equals(uris[i])) {
                        index = i;
                        break;
                    }
                }
                // The rectangle is chosen in priority order: the live highlight of a page the
                // adapter still holds, then the rectangle saved when its page was destroyed, then
                // the whole image. A page that was never instantiated therefore crops to its full
                // width and height.
                Rect dstRect;
                if (pageAdapter.cropViews.containsKey(index)) {
                    dstRect = pageAdapter.cropViews.get(index).highlightViews.get(0).getCropRect(1f);
                } else if (cropRects.containsKey(index)) {
                    dstRect = cropRects.get(index);
                } else {
                    dstRect = new Rect(0, 0,
                            decoder.getWidth(),
                            decoder.getHeight());
                }
                Bitmap bitmap = decoder.decodeRegion(dstRect, null);
                // The name uses the current millisecond time under the app's external "tmp" files
                // directory, and any file already at that name is deleted before writing.
                File file = new File(String.format("%s/smartpen-crop-%s.png",
                        AppContextHolder.getApp().getExternalFilesDir("tmp").getAbsolutePath(),
                        System.currentTimeMillis()));
                if (file.exists()) {
                    file.delete();
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The region is encoded at quality 100 into memory and then written to the file in
                // one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                FileUtils.writeBytes(file, baos.toByteArray());
                // srcRect records the full image size, stored in CropData alongside the chosen
                // dstRect.
                Rect srcRect = new Rect(0, 0,
                        decoder.getWidth(),
                        decoder.getHeight());
                // The dimensions are read before recycle, since the decoder cannot be used after
                // it is recycled.
                decoder.recycle();
                input.close();
                return new CropData(file.getAbsolutePath(), srcRect, dstRect);
            }).buffer(uris.length).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List>(CropImageActivity.this) {
                @Override
                public void onSuccess(@NonNull List datas) {
                    // An empty result closes the screen without setting any result.
                    if (CollectionUtils.isEmpty(datas)) {
                        finish();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("crop.data", new ArrayList<>(datas));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // The label shows the 1-based position over the path count, so selecting index 2
                // of 5 paths shows "3/5".
                binding.pageIndex.setText(String.format("%s/%s", page + 1, uris.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not called for the initial page, so the first label is set here.
        binding.pageIndex.setText(String.format("%s/%s", 1, uris.length));
        pageAdapter = new PageAdapter(uris, cropRects);
        binding.viewPager.setAdapter(pageAdapter);
    }

    /**
     * Builds one CropImageView per path and keeps cropViews in step with the pages the ViewPager
     * holds. When a page is destroyed, its rectangle moves into the shared cropRects map.
     */
    public static class PageAdapter extends PagerAdapter {

        public Map<Integer, CropImageView> cropViews = new HashMap<>();

        public String[] uris;
        /**
         * These decode options are shared by every page. RGB_565 uses two bytes per pixel, half of
         * the ARGB_8888 default, for the preview bitmaps.
         */
        public BitmapFactory.Options options;
        public Map<Integer, Rect> cropRects;

        public PageAdapter(String[] uris, Map<Integer, Rect> cropRects) {
            this.uris = uris;
            this.cropRects = cropRects;
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        @Override
        public int getCount() {
            return uris != null ? uris.length : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself as the page object, so an identity
            // comparison is enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
            final CropImageView cropImageView = new CropImageView(viewGroup.getContext());
            ViewHelper.attach(viewGroup, cropImageView);
            cropViews.put(position, cropImageView);
            // The preview is decoded on the main thread with the RGB_565 options. Confirm decodes
            // the region from the file again rather than reusing this bitmap.
            final Bitmap bitmap = BitmapFactory.decodeFile(uris[position], options);
            cropImageView.setImageBitmap(bitmap);
            // The highlight is created in a posted runnable that runs after this method returns. A
            // rectangle saved by destroyItem for this position is restored; otherwise
            // createHighlight uses its default.
            cropImageView.post(() -> {
                // 初始化裁剪高亮区域
                RotatedImage resultInfo = new RotatedImage(bitmap, 0);
                RectF restoreRect = null;
                if (cropRects.get(position) != null) {
                    restoreRect = new RectF(cropRects.get(position));
                }
                createHighlight(cropImageView, resultInfo, restoreRect);
            });
            return cropImageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object o) {
            CropImageView cropView = (CropImageView) o;
            // Only the first highlight's rectangle is saved. A page whose highlight was never
            // added leaves any earlier saved rectangle untouched.
            if (CollectionUtils.isNotEmpty(cropView.highlightViews)) {
                Rect rect = cropView.highlightViews.get(0).getCropRect(1f);
                cropRects.put(position, rect);
            }
            // Once the view is removed from cropViews, confirm falls back to the rectangle just
            // saved in cropRects.
            cropViews.remove(position);
            viewGroup.removeView((View) o);
        }

        /**
         * Builds one circle-style HighlightView sized to the image, with guide and outline strokes
         * of 60, and adds it to the view. It returns null without touching the view when
         * resultInfo is null.
         */
        public static HighlightView createHighlight(CropImageView cropView, RotatedImage resultInfo, RectF restoreRect) {
            if (resultInfo == null) {
                return null;
            }
            int w = resultInfo.getWidth();
            int h = resultInfo.getHeight();
            HighlightView hv = new HighlightView(cropView);

            final boolean circle = true;
            hv.setCircle(circle);
            int GUIDE_STROKE_WIDTH = 60;
            hv.setGuideStrokeWidth(GUIDE_STROKE_WIDTH);
            hv.setOutlineStrokeWidth(GUIDE_STROKE_WIDTH);

            Rect imageRect = new Rect(0, 0, w, h);
            // 默认裁剪区域：整宽，高度 7% 至 95%
            float cropX = 0.07f;
            float cropY = 0.95f;
            // With no restored rectangle, the crop spans the full width and rows h*0.07 to h*0.95;
            // for a 1000-pixel-high image that is 70 to 950.
            if (restoreRect == null) {
                restoreRect = new RectF(0, h * cropX, w, h * cropY);
            }
            hv.setup(cropView.getUnrotatedMatrix(), imageRect, restoreRect);
            cropView.addHighlightView(hv);
            return hv;
        }
    }
}
