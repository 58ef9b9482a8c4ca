package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.ActivityOptionsCompat;

import com.vallenix.android.json.IJsonable;

import java.io.Serializable;

/**
 * A request to the {@link Router}: the route string (a path such as "/ke/lecture/detail/12?from=x",
 * or a URL whose path is a route), extras to hand to the target, a request code (when the caller
 * waits for a result), intent flags, activity options and a transition. Built with {@link Builder}.
 */
public class RouteRequest {

    private final String url;
    private final Bundle extras;
    private final int requestCode;
    private final int flags;
    private final ActivityOptionsCompat options;
    private final int enterAnim;
    private final int exitAnim;

    RouteRequest(Builder builder) {
        this.url = builder.url;
        this.extras = new Bundle(builder.extras);
        this.requestCode = builder.requestCode;
        this.flags = builder.flags;
        this.options = builder.options;
        this.enterAnim = builder.enterAnim;
        this.exitAnim = builder.exitAnim;
    }

    /** The route string as given (path, query and all). */
    public String getPath() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return url == null ? null : Uri.parse(url);
    }

    /** The extras put on the request (not those read from the path or query). */
    public Params getParams() {
        return new Params(extras);
    }

    /** -1 when the caller waits for no result. */
    public int getRequestCode() {
        return requestCode;
    }

    public int getFlags() {
        return flags;
    }

    public ActivityOptionsCompat getOptions() {
        return options;
    }

    public ActivityOptionsCompat getActivityOptions() {
        return options;
    }

    public ActivityOptionsCompat getTransition() {
        return options;
    }

    /** Enter animation of the transition, 0 for none (see {@link Builder#transition}). */
    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /** The same request with another route string, keeping extras, code, flags and options. */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.extras.putAll(extras);
        builder.requestCode = requestCode;
        builder.flags = flags;
        builder.options = options;
        builder.enterAnim = enterAnim;
        builder.exitAnim = exitAnim;
        return builder;
    }

    @Override
    public String toString() {
        return "RouteRequest{" + url + ", requestCode=" + requestCode + "}";
    }

    /** The extras of a request. */
    public static class Params {
        private final Bundle extras;

        Params(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return new Bundle(extras);
        }
    }

    public static class Builder {
        String url;
        final Bundle extras = new Bundle();
        int requestCode = -1;
        int flags;
        ActivityOptionsCompat options;
        int enterAnim;
        int exitAnim;

        public Builder path(String path) {
            this.url = path;
            return this;
        }

        public Builder setPath(String path) {
            return path(path);
        }

        public Builder url(String url) {
            return path(url);
        }

        public Builder setUrl(String url) {
            return path(url);
        }

        public Builder uri(String uri) {
            return path(uri);
        }

        public Builder uri(Uri uri) {
            return path(uri == null ? null : uri.toString());
        }

        public Builder setUri(String uri) {
            return path(uri);
        }

        public Builder uriString(String uri) {
            return path(uri);
        }

        public Builder uriPath(String path) {
            return path(path);
        }

        /** Puts one extra; the router hands it to the target with the path's own values. */
        public Builder param(String name, Object value) {
            putValue(extras, name, value);
            return this;
        }

        public Builder addParam(String name, Object value) {
            return param(name, value);
        }

        public Builder addParameter(String name, Object value) {
            return param(name, value);
        }

        public Builder putParam(String name, Object value) {
            return param(name, value);
        }

        public Builder put(String name, Object value) {
            return param(name, value);
        }

        public Builder extra(String name, Object value) {
            return param(name, value);
        }

        public Builder putExtra(String name, Object value) {
            return param(name, value);
        }

        /** The size the video is shown at, for the player it opens. */
        public Builder setVideoSize(int width, int height) {
            return param("videoWidth", width).param("videoHeight", height);
        }

        /** The orientation the player opens in. */
        public Builder setOrientation(int orientation) {
            return param("orientation", orientation);
        }

        /** How often the player it opens retries entering its room. */
        public Builder setRetryCount(int retryCount) {
            return param("retryCount", retryCount);
        }

        public Builder addBooleanParam(String name, boolean value) {
            return param(name, value);
        }

        public Builder putBoolean(String name, boolean value) {
            return param(name, value);
        }

        public Builder putString(String name, String value) {
            return param(name, value);
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            return requestCode(requestCode);
        }

        public Builder options(ActivityOptionsCompat options) {
            this.options = options;
            return this;
        }

        public Builder setOptions(ActivityOptionsCompat options) {
            return options(options);
        }

        /** Animations the router applies when the screen starts (overridePendingTransition). */
        public Builder transition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        public Builder addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        public Builder flags(int flags) {
            return setFlags(flags);
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(this);
        }

        public RouteRequest create() {
            return build();
        }
    }

    /** The same builder under the name some callers use. */
    public static class RouteRequestBuilder extends Builder {
        @Override
        public RouteRequestBuilder url(String url) {
            super.url(url);
            return this;
        }

        @Override
        public RouteRequestBuilder uri(String uri) {
            super.uri(uri);
            return this;
        }

        @Override
        public RouteRequestBuilder path(String path) {
            super.path(path);
            return this;
        }

        @Override
        public RouteRequestBuilder param(String name, Object value) {
            super.param(name, value);
            return this;
        }

        @Override
        public RouteRequestBuilder addParam(String name, Object value) {
            super.addParam(name, value);
            return this;
        }

        @Override
        public RouteRequestBuilder requestCode(int requestCode) {
            super.requestCode(requestCode);
            return this;
        }
    }

    /** Puts a value into a bundle by its type; other objects go in as their string. */
    static void putValue(Bundle bundle, String name, Object value) {
        if (value == null) {
            bundle.putString(name, null);
        } else if (value instanceof String) {
            bundle.putString(name, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(name, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(name, (Float) value);
        } else if (value instanceof Short) {
            bundle.putShort(name, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(name, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(name, (Character) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(name, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(name, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(name, (Parcelable[]) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(name, (CharSequence) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(name, (Serializable) value);
        } else if (value instanceof IJsonable) {
            bundle.putString(name, ((IJsonable) value).writeJson());
        } else {
            bundle.putString(name, value.toString());
        }
    }
}
