package com.intellij.ide.config

import com.intellij.ide.about.ClientSession
import com.intellij.notification.NotificationType
import com.jetbrains.rdserver.assertStopsInHiddenTable
import org.junit.jupiter.api.Test

/** The dialogs, notifications and presenters of the session configuration stop in their hidden string tables. */
class ConfigJobsTest {
  private val appContext = object : AppContext {}

  @Test
  fun `a notification stops in the hidden string table`() {
    assertStopsInHiddenTable { Notifications2.notify("Session", "<notification/>", NotificationType.INFORMATION, 1L) }
  }

  @Test
  fun `the agreement and exit confirmation stops in the hidden string table`() {
    assertStopsInHiddenTable { ConfirmationDialogs().show2(1L, appContext) }
  }

  @Test
  fun `the join dialog stops in the hidden string table`() {
    assertStopsInHiddenTable { JoinSessionDialog(null as ClientSession?, appContext, 1L) }
  }

  @Test
  fun `the remote item presenter stops in the hidden string table`() {
    assertStopsInHiddenTable { RemoteItemPresenter(1L, appContext).getDisplayText(object : com.intellij.ide.pluginsync.ClientHost {}, 1L) }
  }

  @Test
  fun `the subscription options stop in the hidden string table`() {
    assertStopsInHiddenTable { SubscriptionOptionsPanel(0, 1, appContext, object : com.intellij.ide.subscription.ClientHost {}, '\u0001') }
  }

  @Test
  fun `the remote browser proxy stops in the hidden string table`() {
    assertStopsInHiddenTable {
      RemoteBrowserProxy(object : com.intellij.ide.consent.AppModel {}, appContext, 1L, object : com.intellij.ide.pluginsync.ClientHost {})
    }
  }
}
