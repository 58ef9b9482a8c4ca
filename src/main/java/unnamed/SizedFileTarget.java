/*
 * Loads a File at a fixed size given in the constructor and registers itself with RequestTracker
 * under requestKey when loading starts. Failure, success and clearing each untrack that key.
 * getSize answers synchronously or throws, and the current ti0 request is stored through
 * setRequest and returned by getRequest. The start, stop and destroy lifecycle callbacks do
 * nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * 加载文件，并在加载开始时按 requestKey 登记、结束时注销
 */
public abstract class SizedFileTarget implements hj0<File>, RequestTracker.Listener {

    public final String requestKey;
    public final int overrideWidth;
    public final int overrideHeight;
    public ti0 request;

    public SizedFileTarget(String requestKey) {
        // Integer.MIN_VALUE is used for both sides; getSize passes it to ImageDimensions.isValid
        // like any other size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE, requestKey);
    }


    public SizedFileTarget(int overrideWidth, int overrideHeight, String requestKey) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        this.requestKey = requestKey;
    }

    @Override
    public final void getSize(@NonNull gj0 cb) {
        // An invalid size throws instead of calling back, so cb never receives a size in that
        // case.
        if (!ImageDimensions.isValid(overrideWidth, overrideHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL," +
                    " but given width: " + overrideWidth + " and height: " + overrideHeight + ", either provide" +
                    " dimensions in the constructor or call override()");
        }
        cb.onSizeReady(overrideWidth, overrideHeight);
    }

    @Override
    public void removeCallback(@NonNull gj0 cb) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Each of the three completion callbacks below untracks the same key.
        RequestTracker.track(requestKey, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        RequestTracker.untrack(requestKey);
    }

    @Override
    public void onResourceReady(@NonNull File resource, GlideTransition<? super File> transition) {
        RequestTracker.untrack(requestKey);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        RequestTracker.untrack(requestKey);
    }

    @Nullable
    @Override
    public ti0 getRequest() {
        return request;
    }

    @Override
    public void setRequest(@Nullable ti0 request) {
        this.request = request;
    }
}
