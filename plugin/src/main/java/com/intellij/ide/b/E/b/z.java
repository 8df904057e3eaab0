package com.intellij.ide.b.E.b;

import com.intellij.ide.b.E.D;
import com.intellij.ide.b.E.yl;

/** A licensing view model made for one account service, licence host, application context and model. */
abstract class z {
  protected final com.intellij.ide.b.c service;
  protected final com.intellij.ide.b.M clientHost;
  protected final yl appContext;
  protected final com.intellij.ide.b.Q.n appModel;
  protected final D context;

  z(com.intellij.ide.b.c service, com.intellij.ide.b.M clientHost, yl appContext, com.intellij.ide.b.Q.n appModel,
    D context, long key) {
    this.service = service;
    this.clientHost = clientHost;
    this.appContext = appContext;
    this.appModel = appModel;
    this.context = context;
  }
}
