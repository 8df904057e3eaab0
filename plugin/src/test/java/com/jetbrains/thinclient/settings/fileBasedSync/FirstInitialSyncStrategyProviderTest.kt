package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.ide.plugins.PluginDescriptors
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FirstInitialSyncStrategyProviderTest {
  @Test
  fun `the registered provider copies into the empty side and leaves two different files to the user`() {
    val registered = PluginDescriptors.extensions("com.jetbrains.thinclient.initialSyncStrategyProvider").single()
    val provider = PluginDescriptors.instantiate<InitialSyncStrategyProvider>(registered["implementation"]!!)
    fun strategy(local: String, remote: String) = provider.getStrategy(SettingsFileSnapshot(local.toByteArray(), remote.toByteArray()))

    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("a=1", "a=1"))
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("", ""))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("a=1", ""))
    assertEquals(InitialSyncStrategy.COPY_TO_FRONTEND, strategy("", "a=2"))
    assertEquals(InitialSyncStrategy.MANUAL_CONFLICT_RESOLUTION, strategy("a=1", "a=2"))
  }
}
