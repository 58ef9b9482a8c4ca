package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.common.data.LargeScreenInfo;
import com.vallenix.android.truman.common.data.RoomStage;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

/**
 * A discussion room's state as its engine tells it: the room, who is on the large screen, the room's
 * stage, and the replay bar's play state.
 */
public class RoomViewModel extends ViewModel {
    private final BaseEngine engine;
    private final CallbackListener listener;
    private final MutableLiveData<RoomInfo> roomInfo = new MutableLiveData<>();
    private final MutableLiveData<RoomStage> roomStage = new MutableLiveData<>();
    private final MutableLiveData<LargeScreenInfo> largeScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bottomBarEvent = new MutableLiveData<>();

    public RoomViewModel(BaseEngine engine) {
        this.engine = engine;
        listener = new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo info) {
                roomInfo.setValue(info);
                LargeScreenInfo current = largeScreen.getValue();
                int largeUid = info.getLargeUid();
                if (current == null || current.getUserId() != largeUid) {
                    largeScreen.setValue(new LargeScreenInfo(largeUid, 0, 0));
                }
            }
        };
        engine.addCallbackListener(listener);
    }

    public BaseEngine getRoomEngine() {
        return engine;
    }

    public LiveData<RoomInfo> getRoomInfo() {
        return roomInfo;
    }

    public LiveData<RoomInfo> getRoomInfoLiveData() {
        return roomInfo;
    }

    public LiveData<RoomStage> getRoomStage() {
        return roomStage;
    }

    public LiveData<LargeScreenInfo> getLargeScreenLiveData() {
        return largeScreen;
    }

    public MutableLiveData<Boolean> getBottomBarEvent() {
        return bottomBarEvent;
    }

    @Override
    protected void onCleared() {
        engine.removeCallbackListener(listener);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final BaseEngine engine;

        public Factory(BaseEngine engine) {
            this.engine = engine;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new RoomViewModel(engine);
        }
    }
}
