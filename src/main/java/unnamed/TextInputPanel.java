package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;

import java.util.function.Consumer;

/** Typed recite input: the text of its field is handed on when the user sends it. */
public class TextInputPanel {
    private final FragmentActivity activity;
    private final DialogManager dialogManager;
    private final TextView input;
    private Consumer<String> onSubmit;

    public TextInputPanel(FragmentActivity activity, DialogManager dialogManager, View input) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.input = (TextView) input;
        this.input.setOnEditorActionListener(this::onEditorAction);
    }

    public void setOnSubmit(Consumer<String> onSubmit) {
        this.onSubmit = onSubmit;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND || onSubmit == null) {
            return false;
        }
        onSubmit.accept(v.getText().toString());
        v.setText(null);
        return true;
    }
}
