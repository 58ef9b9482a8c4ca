package com.vallenix.android.ke.detail.spec;

/**
 * The variant keys chosen on a lecture product (KeApis.filterLectureSPUDetail, posted as JSON).
 */
public class SpecRequest {
}
