package unnamed;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallenix.android.servant.R;

/** The foot of a solution page: the note button. */
public class SolutionFooter extends LinearLayout {

    public SolutionFooter(Activity activity, SolutionFooterDelegate delegate) {
        super(activity);
        Button note = new Button(activity);
        note.setText(R.string.question_note_title);
        note.setOnClickListener(v -> delegate.openNote());
        addView(note);
    }
}
