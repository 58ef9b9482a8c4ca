/*
 * FbException subtype with no members, built only through the implicit no-argument constructor.
 */
package com.vallenix.android.servant.exception;

import com.vallenix.android.common.exception.FbException;

public class NotLoginException extends FbException{
    
}
