// Stand-in for the host IDE's application: services from plugin.xml, headless flag, EDT helpers.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ServiceContainer
import java.awt.GraphicsEnvironment
import javax.swing.SwingUtilities

interface Application : ComponentManagerEx, ApplicationEnvironment, com.intellij.openapi.util.UserDataHolder {
  val isUnitTestMode: Boolean
  fun isDispatchThread(): Boolean = SwingUtilities.isEventDispatchThread()
  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)
  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }
  val messageBus: com.intellij.util.messages.MessageBus get() = ApplicationMessageBus.bus
  fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> =
    java.util.concurrent.CompletableFuture.runAsync(runnable)
}

internal class ApplicationImpl : ServiceContainer("applicationService"), Application,
  com.intellij.openapi.util.UserDataHolder by com.intellij.openapi.util.UserDataHolderBase() {
  override fun isHeadlessEnvironment(): Boolean = GraphicsEnvironment.isHeadless()
  override val isUnitTestMode: Boolean get() = java.lang.Boolean.getBoolean("idea.is.unit.test")
  override fun constructorArguments(): Array<Any> = arrayOf(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
}

internal object ApplicationMessageBus {
  val bus = com.intellij.util.messages.MessageBus()
}
