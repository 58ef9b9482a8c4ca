package com.vallenix.android.module.interview_qa.pay.remark;

/**
 * Paying for famous-teacher remarks, as reached by /interview/remark/pay: the same payment as the
 * buy package's screen (the remarks' home opens once paid).
 */
public class InterviewRemarkPayActivity extends com.vallenix.android.module.interview_qa.buy.InterviewRemarkPayActivity {
}
