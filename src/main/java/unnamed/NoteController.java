package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.mark.Mark;

/** A mark's note, opened over the video; a touch outside it closes it. */
public class NoteController implements LiveBarView {
    public final FbActivity activity;
    public final ViewGroup noteView;
    public final TextView contentView;

    public NoteController(FbActivity activity, ViewGroup noteView) {
        this.activity = activity;
        this.noteView = noteView;
        contentView = new TextView(activity);
        contentView.setPadding(24, 24, 24, 24);
        noteView.addView(contentView);
        noteView.setVisibility(View.GONE);
    }

    public void openNote(String kePrefix, Episode episode, Mark note) {
        contentView.setText(String.format("%s  %s", ProgressController.TimeText.of(note.position / 1000),
                note.content == null ? "" : note.content));
        noteView.setVisibility(View.VISIBLE);
    }

    /** While the note shows, a touch outside it closes it and goes no further. */
    public boolean interceptTouchEvent(MotionEvent event) {
        if (noteView.getVisibility() != View.VISIBLE || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Rect bounds = new Rect();
        noteView.getGlobalVisibleRect(bounds);
        if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        noteView.setVisibility(View.GONE);
        return true;
    }
}
