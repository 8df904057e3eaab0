package com.jetbrains.thinclient.options

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JLabel

class ThinClientRemoteConfigurableTest {
  @Test
  fun `a host page opened on the client stops in its class's hidden string table, and an unknown page is none`() {
    val session = RemoteAppSessionImpl(ClientId("client-1"))
    val pages = listOf(ConfigurableInfo("0.0", "Appearance", "0"), ConfigurableInfo("0.1", "Keymap", "0"))
    session.protocol.remoteSettingsModel.remoteSettingsSessions[RemoteSettingsSessionKey(null)] =
      RemoteSettingsSession(pages, listOf(ConfigurableGroupInfo("0", "Settings")))
    val helper = session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)!!

    assertNull(helper.getConfigurableFromId(null, "9.9"))
    // the page's class fills its string table when it is first loaded, before createComponent() can be called
    val error = assertThrows<ExceptionInInitializerError> { helper.getConfigurableFromId(null, "0.1")!!.createComponent() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun `the direct transfer cache hands the component it pushes out to its eviction action`() {
    val cache = ThinClientRemoteSettingsManager.DirectTransferComponentsCache(2)
    val evicted = mutableListOf<String>()
    val (first, second, third) = listOf("first", "second", "third").map { JLabel(it) }
    for (label in listOf(first, second, first, third)) cache.putAsFirst(label) { evicted += label.text }
    assertEquals(listOf("second"), evicted)
    assertFalse(cache.contains(second))
    cache.remove(first)
    assertEquals(listOf(false, true), listOf(first, third).map { cache.contains(it) })
  }
}
