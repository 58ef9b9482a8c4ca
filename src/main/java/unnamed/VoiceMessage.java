package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.vallenix.android.im.data.message.Message;

/** A voice message of the chat. */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_SOUND;
    }

    /** A recording of {@code duration} seconds in the file at {@code path}, to send. */
    public VoiceMessage(long duration, String path) {
        this.timMessage = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        timMessage.addElement(elem);
        this.type = TYPE_SOUND;
    }

    @Override
    public CharSequence getSummary() {
        return hasRevoked() ? getRevokeSummary() : "[语音]";
    }
}
