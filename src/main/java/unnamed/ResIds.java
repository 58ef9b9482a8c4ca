package unnamed;

import com.vallenix.android.servant.R;

/** Resources the interest choice names. */
public class ResIds {
    public static final int selectInterestLayout = R.layout.select_interest_activity;
    public static final int skipConfirmTitle = R.string.select_interest_skip_confirm;
}
