package com.intellij.ide.about;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.licensing.AgreementService;
import com.intellij.ide.licensing.ClientHost;

/** A licensing view model made for one account service, licence host and application context. */
abstract class AbstractSessionHandler extends ReflectiveDispatcher {
  protected final AgreementService service;
  protected final ClientHost clientHost;
  protected final AppContext appContext;

  AbstractSessionHandler(AgreementService service, ClientHost clientHost, AppContext appContext, long key, ActionContext context) {
    super(key, context);
    this.service = service;
    this.clientHost = clientHost;
    this.appContext = appContext;
  }
}
