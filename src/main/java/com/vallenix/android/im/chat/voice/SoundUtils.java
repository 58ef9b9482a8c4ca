/*
 * Converts a voice chat message into text as an RxJava chain. A stored converted result is
 * returned directly; otherwise the audio file path is resolved, the file is decoded to WAV with
 * AudioDecoder, and the bytes go to a one-sentence speech recognizer whose text becomes the
 * emitted value. Download, decoding and recognition failures all arrive as onError.
 */
package com.vallenix.android.im.chat.voice;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.data.message.VoiceMessage;
import com.vallenix.android.im.timchat.utils.FileUtil;
import com.google.gson.annotations.SerializedName;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

import unnamed.GsonUtils;
import unnamed.ObservableEmitter;
import io.reactivex.Observable;
import unnamed.StringUtils;

public class SoundUtils {

    /**
     * Returns the stored converted result when it is non-empty; the chain below never writes the
     * recognized text back to msg.
     */
    public static Observable<String> recognizeVoiceMessage(final FbActivity activity, final VoiceMessage msg) {
        if (StringUtils.isNotEmpty(msg.getConvertedResult())) {
            return Observable.just(msg.getConvertedResult());
        }

        // decodeAudioFile's checked exceptions are allowed inside map and reach the subscriber as
        // onError.
        return resolveVoicePath(msg)
                .map(AudioDecoder::decodeAudioFile)
                .flatMap(bytes -> recognizeSpeech(activity, bytes))
                ;
    }

    private static Observable<String> resolveVoicePath(VoiceMessage msg) {
        // A message that failed to send is read from the path stored in its element; any other
        // message is downloaded. Element 0 is cast to TIMSoundElem, so it must be the sound
        // element.
        final boolean sendFail = msg.getTimMessage().status() == TIMMessageStatus.SendFail;
        final TIMSoundElem soundElem = ((TIMSoundElem)msg.getTimMessage().getElement(0));

        if (sendFail) {
            return Observable.just(soundElem.getPath());
        } else {
            // create is lazy: the download starts only when subscribed, once per subscription.
            return Observable.create(e -> downloadSoundToFile(soundElem, e));
        }

    }

    private static void downloadSoundToFile(TIMSoundElem elem, ObservableEmitter<String> e) throws Exception {
        // Each call creates a fresh audio file as the download target.
        final File file = FileUtil.createFile(FileUtil.FileType.AUDIO);
        elem.getSoundToFile(file.getPath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // The error code is dropped; only the message text travels in the Throwable.
                e.onError(new Throwable(s));
                e.onComplete();
            }

            @Override
            public void onSuccess() {
                e.onNext(file.getPath());
                e.onComplete();
            }
        });
    }

    public static Observable<String> recognizeSpeech(final FbActivity activity, final byte[] audio) {
        // A new recognizer is built for each subscription.
        return Observable.create(e -> startRecognition(activity, audio, e));
    }

    private static void startRecognition(FbActivity activity, byte[] audio, final ObservableEmitter<String> e) throws Exception {
        final QCloudOneSentenceRecognizer recognizer = new QCloudOneSentenceRecognizer(activity,
                "YOUR_APP_ID",
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY");
        recognizer.setCallback(new QCloudOneSentenceRecognizerListener() {
            @Override
            public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String json, Exception ex) {
                // An exception from the recognizer is forwarded as is; otherwise the JSON must
                // parse to a Response with a Result, or the raw JSON becomes the error message.
                if (ex!= null) {
                    e.onError(ex);
                } else {
                    final Result result = GsonUtils.fromJson(json, Result.class);
                    if (result == null || result.response == null || result.response.result == null) {
                        e.onError(new Throwable(json));
                    } else {
                        e.onNext(result.response.result);
                    }
                }
                e.onComplete();
            }

            @Override
            public void didStartRecord() {

            }

            @Override
            public void didStopRecord() {

            }
        });
        // The bytes are declared as WAV at the 16 kHz frequency constant.
        recognizer.recognize(audio, QCloudAudioFormat.QCloudAudioFormatWav, QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence());
    }

    /**
     * Gson mapping for JSON shaped {"Response":{"Result":"..."}}; the private no-arg constructors
     * serve deserialization.
     */
    static class Result extends BaseData {
        @SerializedName("Response")
        private RecognizerResponse response;

        private Result() {}

        static class RecognizerResponse extends BaseData {
            @SerializedName("Result")
            private String result;

            private RecognizerResponse() {}
        }
    }
}
