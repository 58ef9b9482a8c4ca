package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** Resources looked up with a fallback: null where the resource can't be read. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        try {
            return ResourcesCompat.getDrawable(resources, id, theme);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A colour of the app's resources. */
    public static int getColor(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
