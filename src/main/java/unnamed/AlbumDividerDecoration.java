package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The line between the rows of the album list. */
public class AlbumDividerDecoration extends DividerItemDecoration {
    public AlbumDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
