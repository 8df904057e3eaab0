package com.intellij.ide.about;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.remote.AgreementService;
import com.intellij.ide.remote.ClientHost;

/** The base of the subscription and sharing-link models: the same as {@link AbstractService}. */
abstract class BaseSubscriptionService extends AbstractService {
  BaseSubscriptionService(AgreementService service, ClientHost clientHost, AppContext appContext, AppModel appModel,
                          ActionContext context, long key) {
    super(service, clientHost, appContext, appModel, context, key);
  }
}
