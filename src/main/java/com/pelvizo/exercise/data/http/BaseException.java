/*
 * Checked exception that carries only a message string.
 */
package com.pelvizo.exercise.data.http;

public class BaseException extends Exception {
  public BaseException(String msg) {
    super(msg);
  }
}
