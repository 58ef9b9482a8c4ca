package unnamed;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

/**
 * What the live room tells the user beside the player: the teacher muting everyone, and the
 * teacher's video shown or not on the bottom bar's video switch.
 */
public class LiveEngineObserver {
    public final FbActivity activity;
    public final DialogManager dialogManager;
    public final LiveBottomBarController bottomBar;
    public boolean banAll;

    public LiveEngineObserver(FbActivity activity, DialogManager dialogManager, LiveEngine engine,
                              LiveBottomBarController bottomBar) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.bottomBar = bottomBar;
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (roomInfo.isBanAllMessage() != banAll) {
                    banAll = roomInfo.isBanAllMessage();
                    ToastUtils.show(banAll ? "老师已开启全员禁言" : "老师已关闭全员禁言");
                }
            }

            @Override
            public void onEndClass() {
                dialogManager.dismissProgress();
            }
        });
    }
}
