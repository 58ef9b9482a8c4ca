package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * State of the device test screen: the step (0 camera, 1 microphone, 2 both passed) and the
 * messages that the failure dialogs show.
 */
public class DeviceTestViewModel extends ViewModel {

    private final String cameraTestFailedMsg;
    private final String microphoneTestFailedMsg;
    private final MutableLiveData<Integer> testStep = new MutableLiveData<>(0);

    public DeviceTestViewModel(String cameraTestFailedMsg, String microphoneTestFailedMsg) {
        this.cameraTestFailedMsg = cameraTestFailedMsg;
        this.microphoneTestFailedMsg = microphoneTestFailedMsg;
    }

    public LiveData<Integer> getTestStep() {
        return testStep;
    }

    public String getCameraTestFailedMsg() {
        return cameraTestFailedMsg;
    }

    public String getTestFailedMessage() {
        return microphoneTestFailedMsg;
    }

    public String getPermissionDeniedMessage() {
        return "\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5141\u8bb8\u4f7f\u7528\u9ea6\u514b\u98ce";
    }

    public void onCameraTestPassed() {
        testStep.setValue(1);
    }

    /** The microphone test passed: both steps are done. */
    public void startTest() {
        testStep.setValue(2);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String cameraTestFailedMsg;
        private final String microphoneTestFailedMsg;

        public Factory(String cameraTestFailedMsg, String microphoneTestFailedMsg) {
            this.cameraTestFailedMsg = cameraTestFailedMsg;
            this.microphoneTestFailedMsg = microphoneTestFailedMsg;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DeviceTestViewModel(cameraTestFailedMsg, microphoneTestFailedMsg);
        }
    }
}
