package com.jetbrains.thinclient.bootstrap

import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.ide.pluginsync.R.EapFeedbackTracker
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.model.CertificateExtension
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.bootstrap.fls.FlsUrlResolver
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.math.BigInteger
import java.net.URI
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.CompletableFuture

class ThinClientLauncherTest {
  private fun hostCertificate(licenseServer: String?): X509Certificate {
    val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val now = System.currentTimeMillis()
    val builder = JcaX509v3CertificateBuilder(X500Name("CN=host"), BigInteger.ONE, Date(now - 60_000),
                                              Date(now + 86_400_000), X500Name("CN=host"), keys.public)
    licenseServer?.let { builder.addExtension(CertificateExtension.FLS_URL.oid, false, DERUTF8String(it)) }
    return JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private)))
  }

  private fun connection() = ClientConnection(
    ClientConnection.Session("session-1", requiresLicense = true),
    ConnectionInfo(URI("tcp://127.0.0.1:1"), productCode = "IDE", buildNumber = "1.0"),
    Protocol("host"),
    hostCertificate("http://127.0.0.1:1/licence"))

  @Test
  fun `connecting stops in the launcher's string table`() {
    assertStopsInTable(assertThrows<Throwable> { runBlocking { ThinClientLauncher.connect(connection()) { awaitCancellation() } } })
  }

  @Test
  fun `the licence check refuses, and a refusal closes the open connections`() {
    val open = connection()
    var checked: Boolean? = null
    val licensing = EapFeedbackTracker(ProductDescriptor.find("IDE")!!, false, "1.0", "1.0", "1.0", emptyList(), "",
                                       CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject),
                                       { _: Project, licensed -> checked = licensed; if (!licensed) DisconnectHelper.forceDisconnect() },
                                       { _, _ -> }, File("."))
    licensing.initialize()
    assertEquals(false, checked)
    assertTrue(!open.lifetime.isAlive)
    assertEquals(null, ProductDescriptor.find(""))
  }

  @Test
  fun `the licence server is read from the host's certificate, and its absence is an error`() {
    val oid = CertificateExtension.FLS_URL.oid.id
    assertEquals("https://licences.example/", FlsUrlResolver.resolve(hostCertificate("https://licences.example/"), oid))
    assertThrows<IllegalArgumentException> { FlsUrlResolver.resolve(hostCertificate(null), oid) }
  }
}
