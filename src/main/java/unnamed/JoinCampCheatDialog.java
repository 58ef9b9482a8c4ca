package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The credit warning shown once per camp on joining it: the server's message about cheating. */
public class JoinCampCheatDialog extends BaseDialog {

    private static final String PREF = "com.vallenix.android.training_camp.pref";

    private final String message;

    public JoinCampCheatDialog(Context context, String message) {
        super(context, null, null);
        this.message = message;
    }

    public static boolean isShown(int productId) {
        return PrefUtils.get(PREF, "KEY_JOIN_CHEAT_SHOWN_" + productId, false);
    }

    public static void markShown(int productId) {
        PrefUtils.put(PREF, "KEY_JOIN_CHEAT_SHOWN_" + productId, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CampDialogContent.create(getContext(), "诚信提示", message, "我知道了", v -> dismiss()));
    }
}
