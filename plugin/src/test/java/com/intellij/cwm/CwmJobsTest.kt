package com.intellij.cwm

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.lifecycle.GuestConnectionService
import com.intellij.cwm.license.LicenseChecker
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.rdserver.assertStopsInHiddenTable
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Test

/** The guest connection, licence and join-link jobs, as the host starts them; each stops in its hidden string table. */
class CwmJobsTest {
  @Test
  fun `a guest's connection service stops in its hidden string table`() {
    val guest = RemoteProjectSessionImpl(ProjectImpl("shared", null), RemoteAppSessionImpl(ClientId("guest-1"), isController = false))
    assertStopsInHiddenTable { guest.getService(GuestConnectionService::class.java)!!.startSession() }
  }

  @Test
  fun `an unlicensed user's licence check stops in its hidden string table`() {
    assertStopsInHiddenTable { ApplicationManager.getApplication().getService(LicenseChecker::class.java)!!.hasLicense() }
  }

  @Test
  fun `joining from a lobby link stops in the startup activity's hidden string table`() {
    val registered = PluginDescriptors.extensions("com.intellij.postStartupActivity").single { it["implementation"]!!.endsWith("LobbyUrlActivity") }
    assertStopsInHiddenTable { PluginDescriptors.instantiate<ProjectActivity>(registered["implementation"]!!) }
  }
}
