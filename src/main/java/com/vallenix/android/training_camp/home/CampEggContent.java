package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

/** The reward (egg) hidden behind one camp exercise. */
public class CampEggContent extends BaseData {
}
