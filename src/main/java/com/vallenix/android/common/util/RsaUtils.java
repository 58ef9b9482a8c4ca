package com.vallenix.android.common.util;

import unnamed.PasswordEncryptor;

/**
 * The older framework's name for the app's RSA encryption with the server's public key
 * ({@code RsaUtils.encrypt(text)}): the same thing as {@link PasswordEncryptor}.
 */
public final class RsaUtils extends PasswordEncryptor {

    private RsaUtils() {
    }
}
