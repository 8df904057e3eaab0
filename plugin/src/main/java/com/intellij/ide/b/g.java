package com.intellij.ide.b;

/** The consent state of a client, kept for a licence-server client. */
public class g {
  private final M host;

  public g(M host, short keyHigh, int keyMiddle, char keyLow) {
    this.host = host;
  }

  public M getHost() {
    return host;
  }
}
