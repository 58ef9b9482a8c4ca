package com.vallenix.android.module.network_test.service;

/** What a {@link NetDiagnoseService} reports: each line of its log as it goes, then the whole log. */
public interface NetDiagnoseListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String text);
}
