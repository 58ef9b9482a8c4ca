package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A teacher's correction of one question: his text, his recorded comments and the images he added. */
public class InterviewQATeacherCorrection extends BaseData {
    private String textComment;
    private List<InterviewQAAudioComment> audioComments;
    private List<InterviewQAImageMeta> imageComments;

    public String getTextComment() {
        return textComment;
    }

    public List<InterviewQAAudioComment> getAudioComments() {
        return audioComments;
    }

    public List<InterviewQAImageMeta> getImageComments() {
        return imageComments;
    }
}
