package com.vallenix.android.servant.delegate.view;

/**
 * base view delegate
 */
public class BaseViewDelegate {

}
