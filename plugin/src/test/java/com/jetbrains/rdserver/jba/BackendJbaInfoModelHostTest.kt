package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaLicenseListResult
import com.jetbrains.rd.ide.model.JbaUser
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendJbaInfoModelHostTest {
  @Test
  fun `the session's account host follows the client's account and asks the client for licences`() = runBlocking {
    val session = RemoteAppSessionImpl(ClientId("account-client"))
    val host = BackendJbaInfoModelHost.getInstance(session)
    assertSame(host, BackendJbaInfoModelHost.getInstance(session))
    val model = session.protocol.jbaInfoModel
    model.jbaAuthData.set(JbaAuthData(JbaUser("u1", "ann", "ann@example.org", "Ann"), "token-1"))
    assertEquals(JBAccountInfoService.JBAData("u1", "ann", "ann@example.org", "Ann"), host.userData.value)
    assertEquals("token-1", host.idToken.value)
    model.jbaAuthData.set(null)
    assertEquals(null, host.userData.value)

    assertThrows<IllegalStateException> { runBlocking { host.getAvailableLicenses("IU") } }
    model.getAvailableLicenses.set { _, params ->
      RdTask<JbaLicenseListResult>().apply {
        set(if (params.productCode == "IU") JbaLicenseListResult.Licenses(listOf("L-1", "L-2")) else JbaLicenseListResult.LoginRequired)
      }
    }
    val licenses = host.getAvailableLicenses("IU") as JBAccountInfoService.LicenseListResult.LicenseList
    assertEquals(listOf("L-1", "L-2"), licenses.licenses.map { it.licenseId })
    assertEquals(JBAccountInfoService.LicenseListResult.LoginRequired::class, host.getAvailableLicenses("XX")::class)
  }
}
