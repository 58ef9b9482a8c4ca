/*
 * Renders UBB content for one course and supplies the URLs, formula images, label bitmaps and
 * click handling that FUbbView leaves to subclasses. Image and formula URLs are built from the
 * course id stored by render, and each formula URL is also its BitmapCache key. Missing formula
 * images are requested in pages through GetBatchImageApi. A failed page is retried once, then
 * still-missing formulas are fetched one by one on an AsyncTask, and finished fetches invalidate
 * the paragraph views already drawn. Theme and font-size changes are pushed down to every child
 * paragraph view.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ubb.UbbUtils;
import com.vallenix.android.common.ubb.renderer.FElement;
import com.vallenix.android.common.ubb.renderer.FFormulaSpan;
import com.vallenix.android.common.ubb.renderer.FImageSpan;
import com.vallenix.android.common.ubb.renderer.FUrlSpan;
import com.vallenix.android.common.ubb.view.FUbbParagraphView;
import com.vallenix.android.common.ubb.view.FUbbView;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.api.addon.GetBatchImageApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class UniUbbView extends FUbbView implements ITextResizable {

    /**
     * Formulas per batch request; getFormulasBatch lets the last page grow to one and a half times
     * this (9) rather than send a small trailing request.
     */
    private static int PAGE_SIZE = 6;

    /**
     * Course id used to build every image and formula URL, so it must be set through render(int,
     * String) before those URLs are requested.
     */
    private int courseId;

    public UniUbbView(Context context) {
        super(context);
        init();
    }

    public UniUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only when no text size is set yet, applies the FontPlugin size converted from sp to pixels,
     * with line spacing at 30% of it.
     */
    private void init() {
        if (getTextSize() == 0) {
            int sizeInPix = UIUtils.sp2pix(FontPlugin.getInstance().getSize());
            setTextSize(sizeInPix);
            setLineSpace(getLineSpacingByTextSize(sizeInPix));
        }
    }

    /**
     * The course id is stored before rendering because the URLs requested during rendering are
     * built from it.
     */
    public void render(int courseId, String ubb) {
        this.courseId = courseId;
        setUbb(ubb);
        render();
    }

    /**
     * A relative id becomes the course image URL with the size as query parameters, e.g. 300x200
     * appends ?width=300&height=200. An absolute path is returned unchanged, without size
     * parameters.
     */
    @Override
    protected String getImageUrl(String imageId, int width, int height) {
        return !UrlUtils.isAbsolutePath(imageId) ? String.format("%s?width=%d&height=%d",
                CourseUrl.getImageUrl(courseId, imageId), width, height) : imageId;
    }

    /**
     * The LaTeX is URL-encoded and sent with the font size and a fixed color. Because the same
     * string is the cache key, a formula cached at one font size is not found at another.
     */
    @Override
    protected String getFormulaUrl(String latex, int fontSize) {
        return String.format("%s?latex=%s&fontSize=%d&color=%s",
                CourseUrl.getFormulaUrl(courseId),
                UrlUtils.encodeUrl(latex),
                fontSize,
                UrlUtils.encodeUrl("666666"));
    }

    /**
     * Collects formulas whose URL at the current text size is not cached and requests them in (n -
     * 1) / PAGE_SIZE + 1 pages. Once fewer than 9 remain, all of them go in one final request and
     * the loop returns. For 14 missing formulas, the first request takes 0-5 and the second takes
     * the last 8. For 15, the requests take 0-5, 6-11 and 12-14.
     */
    @Override
    protected void getFormulasBatch(final List<String> latexList) {
        int fontSize = (int) getTextSize();
        List<String> latexToGetAll = new ArrayList<String>();
        BitmapCache bitmapCache = BitmapCache.getInstance();
        for (String latex : latexList) {
            String url = getFormulaUrl(latex, fontSize);
            // send request only when not found in cache
            if (!bitmapCache.isLocalImageExist(url)) {
                latexToGetAll.add(latex);
            }
        }
        if (!latexToGetAll.isEmpty()) {
            for (int pageIndex = 0; pageIndex < (latexToGetAll.size() - 1) / PAGE_SIZE + 1;
                    pageIndex++) {
                int remain = latexToGetAll.size() - PAGE_SIZE * pageIndex;
                if (remain < PAGE_SIZE + PAGE_SIZE / 2) { // page size enlarged by 50%
                    List<String> latexToGet = latexToGetAll.subList(PAGE_SIZE * pageIndex,
                            latexToGetAll.size());
                    innerGetFormulaBatch(latexToGet, fontSize, true);
                    return;
                } else {
                    List<String> latexToGet = latexToGetAll.subList(PAGE_SIZE * pageIndex,
                            PAGE_SIZE * (pageIndex + 1));
                    innerGetFormulaBatch(latexToGet, fontSize, true);
                }
            }
        }
    }

    /**
     * Sends one batch request for the formulas joined by commas. retry is true on the first
     * attempt, so one failure repeats the request with retry false, and a second failure falls
     * back to one request per formula.
     */
    private void innerGetFormulaBatch(final List<String> latexToGet, final int fontSize,
            boolean retry) {
        String latexs = CollectionUtils.join(latexToGet.toArray(new String[] {}), ",");
        String batchUrl = getFormulasUrl(latexs, fontSize);
        new GetBatchImageApi(batchUrl) {
            @Override
            protected void onSuccess(List<Bitmap> bitmaps) {
                super.onSuccess(bitmaps);
                // Bitmaps are matched to formulas by position, so a count mismatch sends every
                // formula to single requests.
                if (latexToGet.size() != bitmaps.size()) {
                    L.e(this, "GetBatchImageApi not match: " + getUrl());
                    tryAllInSingleRequest(latexToGet, fontSize);
                } else {
                    List<String> urlRemain = new ArrayList<String>();
                    for (int i = 0; i < latexToGet.size(); i++) {
                        String latex = latexToGet.get(i);
                        String url = getFormulaUrl(latex, fontSize);
                        Bitmap bitmap = bitmaps.get(i);
                        if (bitmap == null) {
                            L.e(this, "GetBatchImageApi null: " + url);
                            urlRemain.add(url);
                        } else {
                            BitmapCache.getInstance().save(url, bitmap);
                        }
                    }
                    if (urlRemain.size() == 0) {
                        reDrawForFormulas();
                    } else {
                        // Only formulas that came back null are retried. mustReDraw is true when
                        // some bitmaps were just saved, so those are drawn even if every single
                        // request fails.
                        trySingleRequest(urlRemain, urlRemain.size() < latexToGet.size());
                    }
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                L.e(this, "GetBatchImageApi failed: " + getUrl(), exception);

                if (retry) {
                    innerGetFormulaBatch(latexToGet, fontSize, false);
                } else {
                    tryAllInSingleRequest(latexToGet, fontSize);
                }
            }
        }.call(UniRuntime.getInstance().getCurrentActivity());
    }

    private void tryAllInSingleRequest(List<String> latexToGet, int fontSize) {
        List<String> urlRemain = new ArrayList<String>();
        for (String latex : latexToGet) {
            String url = getFormulaUrl(latex, fontSize);
            urlRemain.add(url);
        }
        trySingleRequest(urlRemain, false);
    }

    /**
     * Each URL is fetched on a background thread through BitmapCache, and a failing URL is logged
     * without stopping the rest. onPostExecute runs on the UI thread and redraws when mustReDraw
     * is set or any fetch returned a bitmap.
     */
    private void trySingleRequest(final List<String> urlToGet, final boolean mustReDraw) {
        new AsyncTask<Void, Void, Void>() {
            private boolean allFailed = true;

            @Override
            protected Void doInBackground(Void... params) {
                for (String url : urlToGet) {
                    try {
                        if (BitmapCache.getInstance().getBitmapFromRemoteUrl(url) != null) {
                            allFailed = false;
                        }
                    } catch (Exception e) {
                        L.e(UniUbbView.this, "trySingleRequest failed: ", e);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mustReDraw || !allFailed) {
                    reDrawForFormulas();
                }
            }
        }.execute();
    }

    /**
     * Only paragraphs that have already drawn are invalidated, so newly cached formula images
     * appear. Every child is cast to FUbbParagraphView, so this view must hold only those.
     */
    private void reDrawForFormulas() {
        for (int i = 0; i < getChildCount(); i++) {
            FUbbParagraphView paraView = (FUbbParagraphView) getChildAt(i);
            if (paraView.isDrawn()) {
                paraView.invalidate();
            }
        }
    }

    private String getFormulasUrl(String latexs, int fontSize) {
        return String.format("%s?latexs=%s&fontSize=%d&color=%s",
                CourseUrl.getFormulasUrl(courseId),
                UrlUtils.encodeUrl(latexs),
                fontSize,
                UrlUtils.encodeUrl("666666"));
    }

    /**
     * The cache key combines the label, the background resource and the current theme name, so
     * each theme gets its own bitmap. On a miss, the label is drawn on the theme-processed
     * drawable and then cached.
     */
    @Override
    protected Bitmap drawLabel(String label, int backgroundResourceId) {
        String url = UbbUtils.genLabelBitmapUrl(label, backgroundResourceId, getThemePlugin()
                .getCurrentTheme().toString());
        Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(url);
        if (bitmap == null) {
            int resId = ThemeUtils.processDrawableResId(getContext(), backgroundResourceId);
            L.d("ubb", "label cache miss, label=" + label + ", background=" + resId);
            int labelFontSize = (int) getContext().getResources()
                    .getDimension(R.dimen.text_normal);
            int labelColor = getLabelColor(label);
            Drawable drawable = getContext().getResources()
                    .getDrawable(resId);
            bitmap = UIUtils.createTextBitmap(drawable, label, labelColor, labelFontSize, 0, 0, 0,
                    0);
            BitmapCache.getInstance().put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * The optional-question label takes a theme-processed color, and every other label takes the
     * plain indicator color.
     */
    private int getLabelColor(String label) {
        String optionalQuestionLabel = getContext().getResources().getString(
                R.string.optional_question);
        return label.equals(optionalQuestionLabel) ? ThemeUtils.processColor(getContext(),
                R.color.text_optional_question) : getContext().getResources().getColor(
                R.color.text_question_indicator);
    }

    /**
     * Images open at their course URL without size parameters and formulas at the URL for the
     * current text size. Links open in the web browser, and other elements are ignored.
     */
    @Override
    protected void onClick(FElement element) {
        if (element instanceof FImageSpan) {
            FImageSpan span = (FImageSpan) element;
            String imageId = span.getImageId();
            String url = imageId;
            if (!UrlUtils.isAbsolutePath(imageId)) {
                url = CourseUrl.getImageUrl(courseId, imageId);
            }
            ActivityUtils.toImageForTime(UniRuntime.getInstance().getCurrentActivity(), url,
                    ThemeUtils.processColor(getContext(), R.color.image_cover), true, true);
        } else if (element instanceof FFormulaSpan) {
            FFormulaSpan span = (FFormulaSpan) element;
            String latex = span.getLatex();
            String url = getFormulaUrl(latex, (int) getTextSize());
            ActivityUtils.toImageForTime(UniRuntime.getInstance().getCurrentActivity(), url,
                    ThemeUtils.processColor(getContext(), R.color.image_cover), false, false);
        } else if (element instanceof FUrlSpan) {
            FUrlSpan span = (FUrlSpan) element;
            String url = span.getUrl();
            ActivityUtils.toWebBrowse(getContext(), null, url);
        }
    }

    /**
     * After the base handling, each paragraph resets its font color if needed and is redrawn, and
     * layout is requested again.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        requestLayout();
        for (int i = 0; i < getChildCount(); i++) {
            FUbbParagraphView paraView = (FUbbParagraphView) getChildAt(i);
            paraView.resetFontColorIfNeed();
            paraView.invalidate();
        }
        this.invalidate();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Updates this view and each existing paragraph, with line spacing at 30% (12 px for 40 px
     * text). It then calls getFormulas, because formula URLs and cache keys include the font size
     * and images at the new size may be missing.
     */
    @Override
    public void adjustFontSize(int size) {
        int sizeInPix = UIUtils.sp2pix(size);
        float lineSpace = getLineSpacingByTextSize(sizeInPix);
        setTextSize(sizeInPix);
        setLineSpace(lineSpace);

        for (int i = 0; i < getChildCount(); i++) {
            FUbbParagraphView paraView = (FUbbParagraphView) getChildAt(i);
            paraView.setTextSize(sizeInPix);
            paraView.setLineSpace(lineSpace);
            paraView.requestLayout();
            paraView.invalidate();
        }
        this.getFormulas();// 请求可能增加的公式
    }

    private float getLineSpacingByTextSize(float sizeInPix) {
        return sizeInPix * 0.3f;
    }
}
