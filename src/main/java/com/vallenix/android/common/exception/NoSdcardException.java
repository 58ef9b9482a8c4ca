package com.vallenix.android.common.exception;

/** External storage is not there (not mounted), so files the app keeps there can't be reached. */
public class NoSdcardException extends Exception {

    public NoSdcardException() {
        super("no external storage");
    }
}
