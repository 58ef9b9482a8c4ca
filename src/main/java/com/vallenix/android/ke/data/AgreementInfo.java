package com.vallenix.android.ke.data;

/**
 * A lecture's purchase agreement (KeApis.getAgreementInfo); read by Gson.
 */
public class AgreementInfo {
}
