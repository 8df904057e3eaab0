package com.intellij.ide.pluginsync.R;

/** The licence server could not be reached or answered with an error, with a hint on what to do. */
public class RemoteException2 extends Exception {
  private final String detail;

  public RemoteException2(String message) {
    this(message, null);
  }

  public RemoteException2(String message, String detail) {
    super(message);
    this.detail = detail;
  }
}
