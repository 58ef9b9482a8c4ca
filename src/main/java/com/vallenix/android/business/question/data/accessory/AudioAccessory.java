package com.vallenix.android.business.question.data.accessory;

/** A listening audio of a question or material: its url and length in seconds. */
public class AudioAccessory extends Accessory {

    public String url;
    public int duration;

    public AudioAccessory() {
        type = AUDIO_TYPE;
    }
}
