package com.vallenix.android.servant.scan.core.common.reedsolomon;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding.</p>
 *
 */
@SuppressWarnings("serial")
public final class ReedSolomonException extends Exception {

  /**
   * Checked, so each caller must handle a failed decode; only a message is carried.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
