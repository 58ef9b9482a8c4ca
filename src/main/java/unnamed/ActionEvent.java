package unnamed;

import android.content.Intent;

/** An event that a screen sends to the other screens as a local broadcast of its action. */
public class ActionEvent {
    protected final Intent intent;

    public ActionEvent(String action) {
        this(new Intent(action));
    }

    public ActionEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
