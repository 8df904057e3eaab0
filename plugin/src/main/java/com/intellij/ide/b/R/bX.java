package com.intellij.ide.b.R;

/** The session options of a licence-server client: its host, token and protocol version. */
public final class bX implements com.intellij.ide.b.Z {
  private final com.intellij.ide.b.M host;
  private final String token;
  private final int protocolVersion;

  public bX(long key, com.intellij.ide.b.M host, String token, int protocolVersion) {
    this.host = host;
    this.token = token;
    this.protocolVersion = protocolVersion;
  }
}
