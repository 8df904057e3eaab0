package com.intellij.ide.b.E.b;

import com.intellij.ide.b.E.D;
import com.intellij.ide.b.E.yl;

/** A licensing view model made for one account service, licence host and application context. */
abstract class G {
  protected final com.intellij.ide.b.c service;
  protected final com.intellij.ide.b.M clientHost;
  protected final yl appContext;
  protected final D context;

  G(com.intellij.ide.b.c service, com.intellij.ide.b.M clientHost, yl appContext, long key, D context) {
    this.service = service;
    this.clientHost = clientHost;
    this.appContext = appContext;
    this.context = context;
  }
}
