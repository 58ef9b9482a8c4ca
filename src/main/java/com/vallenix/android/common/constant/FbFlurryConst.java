package com.vallenix.android.common.constant;

/**
 * The statistics service's keys an app gives the framework (the release key and the test key).
 */
public interface FbFlurryConst {

    String getFlurryKey();

    String getFlurryKeyTest();
}
