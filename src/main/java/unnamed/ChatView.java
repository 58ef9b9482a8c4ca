package unnamed;

/** The chat screen as its input bar sees it: sending, typing, voice recording and the pickers. */
public interface ChatView {

    void onSendClicked();

    void onTextTyped();

    void beginVoiceRecord();

    void finishVoiceRecord();

    void cancelVoiceRecord();

    void cancelVoiceRecordOnMove();

    void setVoiceHint(String hint);

    void openImagePicker();

    void openCamera();

    void openFilePicker();
}
