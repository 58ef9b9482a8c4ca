package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.function.Function;

/** Text watchers built from one action. */
public final class TextChangeListeners {

    private TextChangeListeners() {
    }

    /** Runs the action with the text after each change of the view's text; answers the watcher added. */
    public static TextWatcher afterTextChanged(TextView view, Function<Editable, ?> action) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.apply(s);
            }
        };
        view.addTextChangedListener(watcher);
        return watcher;
    }
}
