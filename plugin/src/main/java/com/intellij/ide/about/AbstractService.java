package com.intellij.ide.about;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.remote.AgreementService;
import com.intellij.ide.remote.ClientHost;

/** A licensing view model made for one account service, licence host, application context and model. */
abstract class AbstractService extends ReflectiveDispatcher {
  protected final AgreementService service;
  protected final ClientHost clientHost;
  protected final AppContext appContext;
  protected final AppModel appModel;

  AbstractService(AgreementService service, ClientHost clientHost, AppContext appContext, AppModel appModel,
                  ActionContext context, long key) {
    super(key, context);
    this.service = service;
    this.clientHost = clientHost;
    this.appContext = appContext;
    this.appModel = appModel;
  }
}
