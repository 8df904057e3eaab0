package com.intellij.ide.consent

import com.intellij.ide.pluginsync.R.LazyValue
import com.intellij.ide.pluginsync.config.NameNode
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The consent dialogs, the consent session and the onboarding panel stop in their hidden string tables. */
class ConsentJobsTest {
  private fun assertStopsInHiddenTable(action: () -> Unit) =
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, assertThrows<ExceptionInInitializerError> { action() }.cause)

  @Test
  fun `the consent dialog launcher stops in the hidden string table`() {
    assertStopsInHiddenTable { ConsentDialogLauncher.showConsentDialog("1.0", 1L) }
  }

  @Test
  fun `the onboarding panel and its consent session stop in their hidden string tables`() {
    assertStopsInHiddenTable {
      RemoteSession(object : ConsentDialogModel {}, object : LazyValue<NameNode> {}, false, "user", 1L)
    }
    assertStopsInHiddenTable { ConsentPanel(object : AppModel {}, 1L, {}, object : ConsentOwner {}, "onboarding") }
  }
}
