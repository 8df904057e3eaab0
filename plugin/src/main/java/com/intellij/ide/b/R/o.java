package com.intellij.ide.b.R;

/** The state of one licence-server endpoint that a client checks. */
public final class o {
  private final G client;
  private final com.intellij.ide.b.H.g endpoint;
  private final com.intellij.ide.b.H.H state;

  public o(G client, com.intellij.ide.b.H.g endpoint, com.intellij.ide.b.H.H state, long key) {
    this.client = client;
    this.endpoint = endpoint;
    this.state = state;
  }
}
