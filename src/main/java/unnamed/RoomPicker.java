package unnamed;

import android.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.home.ZixiRoomBrief;
import com.vallenix.android.retrofit.observer.RspObserver;

import java.util.List;
import java.util.function.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "My study rooms": loads the user's study rooms (of a course, or all when none is given) and lets
 * the user pick one; the pick goes to the callback. The chosen room (if given) is marked; with
 * {@code pickSingle} a user with one room gets it without a list.
 */
public class RoomPicker {
    private final FbActivity activity;
    private final DialogManager dialogManager;
    private final Consumer<ZixiRoomBrief> onPicked;

    public RoomPicker(FbActivity activity, DialogManager dialogManager, Consumer<ZixiRoomBrief> onPicked) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.onPicked = onPicked;
    }

    public void show(String tikuPrefix, Long selectedRoomId, boolean pickSingle) {
        dialogManager.showProgress(activity, null);
        ZixiKeApi.create().getRoomBriefs(tikuPrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<List<ZixiRoomBrief>>(activity) {
                    @Override
                    public void onSuccess(List<ZixiRoomBrief> rooms) {
                        showRooms(rooms, selectedRoomId, pickSingle);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismissProgress();
                    }
                });
    }

    private void showRooms(List<ZixiRoomBrief> rooms, Long selectedRoomId, boolean pickSingle) {
        if (activity.isFinishing()) {
            return;
        }
        if (CollectionUtils.isEmpty(rooms)) {
            ToastUtils.showShort("还没有自习室");
            return;
        }
        if (pickSingle && rooms.size() == 1) {
            onPicked.accept(rooms.get(0));
            return;
        }
        String[] titles = new String[rooms.size()];
        int checked = -1;
        for (int i = 0; i < rooms.size(); i++) {
            titles[i] = rooms.get(i).getTitle();
            if (selectedRoomId != null && rooms.get(i).getId() == selectedRoomId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("我的自习室")
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    onPicked.accept(rooms.get(which));
                })
                .show();
    }
}
