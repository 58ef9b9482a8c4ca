package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;

/** Tells the user, once, that a level's sub-levels are done one after another before the next level opens. */
public class SubProgressDialog extends BaseDialog {

    public SubProgressDialog(Context context, DialogManager dialogManager) {
        super(context, dialogManager, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CampDialogContent.create(getContext(), null, "完成本关全部小关卡后，才能解锁下一关", "我知道了",
                v -> dismiss()));
    }
}
