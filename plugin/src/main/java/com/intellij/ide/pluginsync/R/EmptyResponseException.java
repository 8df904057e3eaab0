package com.intellij.ide.pluginsync.R;

/** The licence server's answer could not be read. */
public class EmptyResponseException extends Exception {
  public EmptyResponseException() {
  }

  public EmptyResponseException(String message) {
    super(message);
  }
}
