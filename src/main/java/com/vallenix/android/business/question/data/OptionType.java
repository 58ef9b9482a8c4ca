package com.vallenix.android.business.question.data;

/** How a choice question's options are chosen. */
public enum OptionType {
    SINGLE, MULTI, TRUE_OR_FALSE
}
