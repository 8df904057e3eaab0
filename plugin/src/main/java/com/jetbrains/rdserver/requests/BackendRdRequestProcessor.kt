package com.jetbrains.rdserver.requests

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.requests.ChangeScope

/** Executes one kind of request from a client; implementations are registered in plugin.xml. */
interface BackendRdRequestProcessor<T : Any> {
  val description: String

  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: T)

  companion object {
    val EP_NAME: ExtensionPointName<BackendRdRequestProcessor<*>> =
      ExtensionPointName("com.jetbrains.rdserver.rdRequestProcessor")
  }
}
