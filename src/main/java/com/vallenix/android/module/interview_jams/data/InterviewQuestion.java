/*
 * Data holder for a list of questions, each with its text content and a number.
 */
package com.vallenix.android.module.interview_jams.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class InterviewQuestion extends BaseData {
    public class Question extends BaseData {
        public String content;
        public int number;
    }
    public List<Question> questions;
}
