package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.bootstrap.config.Timeouts
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile
import kotlin.time.Duration.Companion.milliseconds

class ThinClientDiagnosticsTest {
  @Test
  fun `the log provider picks the current session folder and zips it with the logs`(@TempDir logs: Path) {
    val current = Files.createDirectories(logs.resolve(PLUGIN_SYSTEM_PREFIX + "42-1700000000"))
    Files.writeString(current.resolve("client.log"), "hello")
    Files.createDirectories(logs.resolve(PLUGIN_SYSTEM_PREFIX + "7-1600000000"))
    Files.createDirectories(logs.resolve("not-a-session"))
    val previous = System.setProperty("idea.log.path", current.toString())
    try {
      val registered = PluginDescriptors.extensions("com.intellij.logProvider").single()
      val provider = PluginDescriptors.instantiate<LogProvider>(registered["implementation"]!!)
      val entries = provider.getAdditionalLogFiles(null)
      assertEquals(listOf(LogsEntry("connection", listOf(current)), LogsEntry("other", listOf(logs.resolve(PLUGIN_SYSTEM_PREFIX + "7-1600000000")))),
                   entries.map { LogsEntry(it.entryName, it.files.sorted()) })
      // a project that is not connected to a host gives no folders
      assertEquals(emptyList<LogsEntry>(), provider.getAdditionalLogFiles(ProjectImpl("demo", null)))

      val zip = runBlocking { collectLogsFromClient(null, true) }
      ZipFile(zip).use { assertNotNull(it.getEntry(current.fileName.toString() + "/client.log")) }
    }
    finally {
      if (previous == null) System.clearProperty("idea.log.path") else System.setProperty("idea.log.path", previous)
    }
  }

  @Test
  fun `folders whose stored fingerprints match the host's are the connection's`(@TempDir logs: Path) {
    val session = Files.createDirectories(logs.resolve(PLUGIN_SYSTEM_PREFIX + "1-1700000001"))
    Files.writeString(session.resolve(FingerprintJsonManager.SESSIONS_JSON),
                      Json.encodeToString(ListSerializer(Fingerprint.serializer()), listOf(Fingerprint("abc"))))
    assertEquals(listOf(Fingerprint("abc").fingerprint),
                 FingerprintJsonManager().getFingerprints(session.resolve(FingerprintJsonManager.SESSIONS_JSON), true).map { it.fingerprint })
  }

  @Test
  fun `the zipped-logs action shows its icon only in the host label menu`() {
    val action = ActionManager.getInstance().getAction("ClientCollectZippedLogsWithRemote")!!
    val elsewhere = AnActionEvent.createFromAnAction(action, "MainMenu", DataContext.EMPTY_CONTEXT)
    action.update(elsewhere)
    assertNull(elsewhere.presentation.icon)
    val inMenu = AnActionEvent.createFromAnAction(action, UnattendedHostMenuLabelAction.ACTION_PLACE, DataContext.EMPTY_CONTEXT)
    action.update(inMenu)
    assertNotNull(inMenu.presentation.icon)
  }

  @Test
  fun `latency reports go stale after the timeout and a negative one means no connection`() {
    val lifetime = LifetimeDefinition()
    val saved = Timeouts.latencyTimeout.value
    Timeouts.latencyTimeout.value = 50.milliseconds
    try {
      val tracker = NetworkLatencyTracker(lifetime)
      assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(-1)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
      tracker.reportNetworkLatency(30)
      assertEquals(ThinClientNetworkLatency.Connected(30), tracker.networkLatency.value)
      val deadline = System.currentTimeMillis() + 5000
      while (tracker.networkLatency.value is ThinClientNetworkLatency.Connected && System.currentTimeMillis() < deadline) Thread.sleep(10)
      assertEquals(ThinClientNetworkLatency.NoValueFromGateway(30), tracker.networkLatency.value)
      tracker.reportNetworkLatency(40)
      tracker.reportNetworkLatency(-1)
      Thread.sleep(150)
      // the newer report ended the older one's timeout
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    }
    finally {
      Timeouts.latencyTimeout.value = saved
      lifetime.terminate()
    }
    assertEquals(MetricsStatus.DANGER, PingStatus.Companion.Status.Danger.toMetricStatus())
    assertTrue(PingStatus.Companion.Status.Normal.toMetricStatus() == MetricsStatus.NORMAL)
  }
}
