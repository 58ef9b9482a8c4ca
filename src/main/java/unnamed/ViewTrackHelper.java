package unnamed;

import android.view.View;

import com.vallenix.android.servant.R;

/** The event name a view is known by to the click and exposure events, kept on the view. */
public class ViewTrackHelper {

    public static void setTrackName(View view, String name) {
        view.setTag(R.id.view_track_name, name);
    }
}
