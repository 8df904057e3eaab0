package com.intellij.ide.consent

import com.intellij.ide.pluginsync.R.LazyValue
import com.intellij.ide.pluginsync.config.NameNode
import com.jetbrains.rdserver.assertStopsInHiddenTable
import org.junit.jupiter.api.Test

/** The consent dialogs, the consent session and the onboarding panel stop in their hidden string tables. */
class ConsentJobsTest {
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
