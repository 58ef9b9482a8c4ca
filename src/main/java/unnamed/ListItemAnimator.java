package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** How rows of a list come and go: fading and moving in the default way. */
public class ListItemAnimator extends DefaultItemAnimator {
}
