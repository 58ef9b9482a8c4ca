package com.vallenix.android.essay.prime_manual.report;

import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;

/** The user's answer to one question of a prime manual review, with the teacher who corrects it. */
public class PrimeManualUserAnswer extends ManualUserAnswer {
}
