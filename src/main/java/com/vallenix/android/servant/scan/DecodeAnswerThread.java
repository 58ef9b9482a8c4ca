/*
 * Decode thread for answer scanning whose handler is a DecodeAnswerHandler, so each frame it
 * receives goes through answer-sheet decoding.
 */
package com.vallenix.android.servant.scan;

import com.vallenix.android.servant.activity.ScanAnswerActivity;

public class DecodeAnswerThread extends BaseDecodeThread<ScanAnswerActivity> {

    public DecodeAnswerThread(ScanAnswerActivity activity) {
        super(activity);
    }

    @Override
    protected DecodeAnswerHandler onCreateHandler() {
        return new DecodeAnswerHandler(scanActivity);
    }
}
