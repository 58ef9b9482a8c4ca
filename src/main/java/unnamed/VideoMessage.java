package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.vallenix.android.im.data.message.Message;

/** A video message of the chat. */
public class VideoMessage extends Message {

    public VideoMessage(TIMMessage message) {
        this.timMessage = message;
        this.type = TYPE_VIDEO;
    }

    /** The video at {@code videoPath}, {@code duration} seconds long, with its cover, to send. */
    public VideoMessage(String videoPath, String coverPath, long duration) {
        this.timMessage = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        TIMVideo video = new TIMVideo();
        video.setType("mp4");
        video.setDuaration(duration);
        elem.setVideo(video);
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setType("jpg");
        elem.setSnapshot(snapshot);
        timMessage.addElement(elem);
        this.type = TYPE_VIDEO;
    }

    @Override
    public CharSequence getSummary() {
        return hasRevoked() ? getRevokeSummary() : "[视频]";
    }
}
