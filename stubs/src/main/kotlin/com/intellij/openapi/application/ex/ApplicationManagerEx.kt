// Stand-in for the host IDE's extended application manager: whether the IDE runs in an integration test.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** Set by the host through a system property. */
  @JvmStatic
  fun isInIntegrationTest(): Boolean = java.lang.Boolean.getBoolean("idea.is.integration.test")
}
