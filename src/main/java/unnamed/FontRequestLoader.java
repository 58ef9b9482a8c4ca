package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Fetches fonts from a font provider.
 */
public class FontRequestLoader {
    /**
     * Receives the result of a typeface request.
     */
    public static class FontRequestCallback {
        /**
         * Called when the typeface was retrieved.
         */
        public void b(@Nullable Typeface typeface) { }

        /**
         * Called when the typeface could not be loaded.
         * @param reason code describing the failure
         */
        public void a(int reason) { }

    }

    /**
     * Requests a typeface; the callback is wrapped together with the handler.
     *
     * @param context    context to run the operation
     * @param request    query parameters provided to a font provider
     * @param style      style passed on with the request
     * @param isBlocking indicates whether the calling thread is allowed to block
     * @param timeout    maximum time to block, only used when blocking
     * @param handler    handler for callback and reply. Cannot be null.
     * @return           the typeface, may be null
     */
    @Nullable
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Typeface requestFont(@NonNull Context context, @NonNull yr request,
            int style, boolean isBlocking, @IntRange(from = 0) int timeout, @NonNull Handler handler,
            @NonNull FontRequestCallback callback) {
        // The callback is wrapped with the handler, and the same receiver serves both paths.
        vr resultReceiver = new vr(callback,
                handler);
        // Only the blocking path receives the timeout. The non-blocking call gets null in its
        // place and no time limit from here.
        return isBlocking ? zr.e(context, request, resultReceiver, style,
                timeout)
                : zr.d(context, request, style,
                null, resultReceiver);
    }

    /**
     * Result of a font provider query.
     */
    public static class FontFamilyResult {
        /**
         * Status code of the provider call.
         */
        public final int statusCode;
        /**
         * Fonts returned by the provider, may be null.
         */
        public final FontInfo[] fonts;

        /**
         * Factory construction of {@code FontFamilyResult}.
         * @param statusCode status code of the provider call
         * @param fonts result from provider, may be null
         * @return {@code FontFamilyResult}
         */
        public static FontFamilyResult create(int statusCode, @Nullable FontInfo[] fonts) {
            // Forwards to the constructor, which keeps the array as passed.
            return new FontFamilyResult(statusCode, fonts);
        }

        // Use create method for construction.
        /**
         * @param statusCode status code of provider fetch
         * @param fonts      result from provider, may be null
         */
        @Deprecated
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
        public FontFamilyResult(int statusCode, @Nullable FontInfo[] fonts) {
            this.statusCode = statusCode;
            // Stored by reference, so later changes to the caller's array show through getFonts.
            this.fonts = fonts;
        }

        /**
         * Obtain status code of provider call.
         * @return status code of provider
         */
        public int getStatusCode() {
            return statusCode;
        }

        /**
         * Obtain resulting fonts, may be null.
         * @return font result if it exists
         */
        public FontInfo[] getFonts() {
            // Returns the stored array itself, not a copy. Changes by the caller alter this
            // result.
            return fonts;
        }
    }

    /**
     * Structure for fonts in provider.
     */
    public static class FontInfo {
        @NonNull
        public final Uri uri;
        /**
         * Index of the font inside a TrueType collection file. 0 selects the first face.
         */
        @IntRange(from = 0)
        public final int ttcIndex;
        /**
         * The 1..1000 range is stated only by the annotation. The constructor assigns weight
         * without checking it.
         */
        @IntRange(from = 1, to = 1000)
        public final int weight;
        public final boolean italic;
        /**
         * Per-font result, separate from FontFamilyResult.statusCode for the whole call.
         */
        public final int resultCode;

        /**
         * Factory for construction of {@code FontInfo}
         * @param uri         {@link Uri} of the font.
         * @param ttcIndex    ttc index of the font.
         * @param weight      weight value of the font.
         * @param italic      italic value of the font.
         * @param resultCode  result code of the query.
         * @return {@code FontInfo}
         */
        public static FontInfo create(@NonNull Uri uri, @IntRange(from = 0) int ttcIndex,
                @IntRange(from = 1, to = 1000) int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        // Use create method for construction.

        /**
         * @param uri         {@link Uri} of the font, must not be null.
         * @param ttcIndex    ttc index of the font.
         * @param weight      weight value of the font.
         * @param italic      italic value of the font.
         * @param resultCode  result code of the query.
         */
        @Deprecated
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
        public FontInfo(@NonNull Uri uri, @IntRange(from = 0) int ttcIndex,
                @IntRange(from = 1, to = 1000) int weight, boolean italic, int resultCode) {
            this.uri = ps.g(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }


        /**
         * Returns result code of query.
         * @return {@code FontInfo} result code of query.
         */
        public int getResultCode() {
            return resultCode;
        }

        /**
         * Returns ttc index of the font.
         * @return  ttc index.
         */
        @IntRange(from = 0)
        public int getTtcIndex() {
            return ttcIndex;
        }

        /**
         * Returns {@link Uri} of the font.
         * @return  URI of the font.
         */
        @NonNull
        public Uri getUri() {
            return uri;
        }

        /**
         * Returns weight value of the font.
         * @return the weight value for the font.
         */
        @IntRange(from = 1, to = 1000)
        public int getWeight() {
            return weight;
        }

        /**
         * Returns italic value of the font.
         * @return <code>true</code> if font is italic. Otherwise, <code>false</code>.
         */
        public boolean isItalic() {
            return italic;
        }
    }
}
