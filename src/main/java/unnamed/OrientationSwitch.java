package unnamed;

import android.widget.ImageView;

/** The button that turns the player: it shows the way it would turn to. */
public final class OrientationSwitch {

    public static final OrientationSwitch Companion = new OrientationSwitch();

    public void update(ImageView view, boolean landscape) {
        view.setImageResource(landscape ? R.drawable.video_orientation_portrait : R.drawable.video_orientation_landscape);
        view.setContentDescription(landscape ? "竖屏" : "横屏");
    }
}
