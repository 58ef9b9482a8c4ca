package com.vallenix.android.question.common.data;

import java.util.ArrayList;
import java.util.List;

/** The questions of a room, each as the UBB text its page shows. */
public class MixQuestionWrapper {
    public List<String> questions = new ArrayList<>();
}
