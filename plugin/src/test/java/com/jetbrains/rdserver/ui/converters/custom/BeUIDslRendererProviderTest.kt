package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.UiDslRendererProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel
import javax.swing.JList

class BeUIDslRendererProviderTest {
  @Test
  fun `remote clients get the Be row renderer, the local user the default one`() {
    val provider = UiDslRendererProvider.getInstance()
    assertTrue(provider is BeUIDslRendererProvider)
    val local = provider.getLcrRenderer<String> { text("item $value #$index") }
    assertFalse(local is BeUIDslListRowRenderer<*>)
    val remote = ClientId.withClientId(ClientId("remote-client")) { provider.getLcrRenderer<String> { text("item $value #$index") } }
    assertTrue(remote is BeUIDslListRowRenderer<*>)
    val list = JList(arrayOf("a", "b"))
    assertEquals("item b #1", (remote.getListCellRendererComponent(list, "b", 1, false, false) as JLabel).text)
  }
}
