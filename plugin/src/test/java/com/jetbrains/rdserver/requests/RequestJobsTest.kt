package com.jetbrains.rdserver.requests

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.document.BackendRefreshRequestProcessor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RequestJobsTest {
  @Test
  fun `a rebinding with the model starts the next retry generation`() = runBlocking {
    val executor = BackendAsyncRequestExecutor()
    BindWithModel2(executor)(Lifetime.Eternal, Unit)
    BindWithModel2(executor)(Lifetime.Eternal, Unit)
    assertEquals(2L, executor.globalRetryTimestamp.generation)
  }

  @Test
  fun `the registered refresh processor refreshes only when the settings sync on activation`() = runBlocking {
    @Suppress("UNCHECKED_CAST")
    val processor = BackendRdRequestProcessor.EP_NAME.extensionList.single { it is BackendRefreshRequestProcessor } as BackendRdRequestProcessor<RdRefreshRequest>
    val context = RequestExecutionContext(RemoteAppSessionImpl(ClientId("refreshing-client")))
    val handler = SaveAndSyncHandler.getInstance()
    val before = handler.scheduledRefreshCount
    processor.execute(context, ChangeScope(), RdRefreshRequest())
    processor.execute(context, ChangeScope(), RdRefreshRequest())
    assertEquals(before + 2, handler.scheduledRefreshCount)
    GeneralSettings.getInstance().isSyncOnFrameActivation = false
    try {
      processor.execute(context, ChangeScope(), RdRefreshRequest())
      assertEquals(before + 2, handler.scheduledRefreshCount)
    }
    finally {
      GeneralSettings.getInstance().isSyncOnFrameActivation = true
    }
  }
}
