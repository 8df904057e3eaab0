package com.intellij.ide.b.E;

/** Sends a licensing flow's requests to the account server, for one application model and host. */
public final class ye {
  private final com.intellij.ide.b.Q.n appModel;
  private final yl appContext;
  private final com.intellij.ide.b.M host;

  public ye(com.intellij.ide.b.Q.n appModel, yl appContext, long key, com.intellij.ide.b.M host) {
    this.appModel = appModel;
    this.appContext = appContext;
    this.host = host;
  }
}
