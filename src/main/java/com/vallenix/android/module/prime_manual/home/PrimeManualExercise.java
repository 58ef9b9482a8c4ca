package com.vallenix.android.module.prime_manual.home;

import com.vallenix.android.common.data.BaseData;

/** The exercise the server makes for a prime manual review's chosen question. */
public class PrimeManualExercise extends BaseData {
}
