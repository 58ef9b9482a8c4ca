package unnamed;

import com.vallenix.android.module.video.data.Stroke;

/** Reads one slide stroke from its JSON. */
public final class StrokeParser {

    private StrokeParser() {
    }

    public static Stroke parse(String json) {
        return JsonUtils.fromJson(json, Stroke.class);
    }
}
