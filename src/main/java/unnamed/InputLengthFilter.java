package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a text field to max characters; input that would go over is cut and the tip is shown. */
public class InputLengthFilter extends InputFilter.LengthFilter {
    private final String tip;

    public InputLengthFilter(int max, String tip) {
        super(max);
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null) {
            ToastUtils.show(tip);
        }
        return kept;
    }
}
