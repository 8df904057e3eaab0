/*
 * Decides whether a client refresh request should schedule a save-and-sync refresh, using the
 * known document path, whether the application is disposed, and the sync-on-frame-activation
 * setting.
 */
package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext

class BackendRefreshRequestProcessor : BackendRdRequestProcessor<RdRefreshRequest> {
  override val description: String = ""

  override suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdRefreshRequest) {
    val documentPath = BackendDocumentHost.getDocumentPath()
    val generalSettings = GeneralSettings.getInstance()
    val disposed = ApplicationManager.getApplication().isDisposed
    // Without a document path, a disposed application never refreshes, whatever the sync setting
    // says.
    if (documentPath == null && disposed) return
    // With a document path a running application refreshes; otherwise the sync-on-activation setting decides
    val refresh = if (documentPath != null) !disposed else generalSettings.isSyncOnFrameActivation
    // For example, a null path with a running application and sync-on-activation off leaves
    // refresh false, so nothing is scheduled.
    if (refresh) {
      SaveAndSyncHandler.getInstance().scheduleRefresh()
    }
  }
}
