package unnamed;

import com.vallenix.android.module.video.data.Stroke;

/** One stroke of a page's stored stroke data, from its JSON. */
public final class StrokeParser {

    private StrokeParser() {
    }

    public static Stroke parse(String json) {
        return JsonUtils.getGson().fromJson(json, Stroke.class);
    }
}
