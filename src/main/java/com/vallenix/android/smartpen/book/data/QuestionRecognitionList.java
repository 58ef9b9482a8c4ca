package com.vallenix.android.smartpen.book.data;

import java.util.List;

/** The payload of a QUICK_QUESTION push: the questions recognised from what the pen wrote. */
public class QuestionRecognitionList {
    public List<Long> questionIds;
}
